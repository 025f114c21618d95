/*
 * Builds the game window for one match and applies the game client's notifications to it. The
 * constructor stores the client and player number, then display() builds the board panel, a side
 * panel with the skin button, message field and log, and the frame. Move notifications change pawn
 * positions or wall flags on the board panel and repaint it, and chat lines are appended to the
 * log. All state sits in static fields, so a later constructor call replaces the references that
 * every window's notifications use.
 */
package ca.galdanex.jfeldste;

import ca.obletra.hardquor.hardquorGameClient;
import ca.obletra.hardquor.hardquorUserGame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class hqGUI implements hardquorUserGame {

    private static String backgroundFile = "resources/jfeldste/background.jpg";

    private static String backgroundFile2 = "resources/jfeldste/background2.jpg";

    private static String spaceFile = "resources/jfeldste/space.jpg";

    private static String spaceFile2 = "resources/jfeldste/space2.jpg";

    private static String piece1File = "resources/jfeldste/piece1.gif";

    private static String piece2File = "resources/jfeldste/piece3.gif";

    private static String wall1File = "resources/jfeldste/wall1.jpg";

    private static String wall2File = "resources/jfeldste/wall2.jpg";

    /**
     * Static, and set by the constructor before display() reads it, because display() hands it to
     * the board panel and the close handler.
     */
    private static hardquorGameClient game;

    private static TextArea ta;

    private static JTextField tf;

    private static hqImagePanel imagePanel;

    private static int playerNum;

    private static JFrame frame;

    public hqGUI(hardquorGameClient gameClient, int playerNumber) {
        game = gameClient;
        playerNum = playerNumber;

        // Runs only after game and playerNum are stored, since the panel and close handler are
        // built from them.
        display();
    }

    /**
     * Toolkit.getImage returns at once and loads the file later; drawImage with the panel as
     * observer repaints as image data arrives.
     */
    public static void display() {

        // create image objects for easy access
        Image background = Toolkit.getDefaultToolkit().getImage(
                backgroundFile);

        Image background2 = Toolkit.getDefaultToolkit().getImage(backgroundFile2);

        Image space = Toolkit.getDefaultToolkit().getImage(spaceFile);

        Image space2 = Toolkit.getDefaultToolkit().getImage(spaceFile2);

        Image piece1 = Toolkit.getDefaultToolkit().getImage(piece1File);

        Image piece2 = Toolkit.getDefaultToolkit().getImage(piece2File);

        Image wall1 = Toolkit.getDefaultToolkit().getImage(wall1File);

        Image wall2 = Toolkit.getDefaultToolkit().getImage(wall2File);

        ta = new TextArea(20, 10);

        tf = new JTextField("");

        imagePanel = new hqImagePanel(background, space, space2, piece1, piece2,
                wall1, wall2, tf, game, playerNum);

        // The panel has no child components, so these large empty insets are what give it its
        // preferred size in the BoxLayout; paintComponent draws the board at fixed pixel positions
        // and does not read them.
        imagePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder("Hardquor"), BorderFactory
                .createEmptyBorder(2, 325, 727, 325)));

        JPanel optionsPanel = new JPanel();

        // create a background skin chooser button
        JButton skinButton = new JButton("Skin");

        // create a text label for the chosen skin
        JLabel fileLabel = new JLabel(" Default");

        JPanel messagePanel = new JPanel();

        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));

        // add the message input field
        messagePanel.add(tf);

        // Setting minimum, preferred and maximum to one size stops BoxLayout from stretching the
        // field to the side panel's width.
        tf.setMinimumSize(new Dimension(240, 30));
        tf.setPreferredSize(new Dimension(240, 30));
        tf.setMaximumSize(new Dimension(240, 30));

        messagePanel.add(Box.createRigidArea(new Dimension(0, 8)));

        // add the message box
        messagePanel.add(ta);

        messagePanel.setOpaque(false);

        // add a border with title "Messages"
        messagePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder("Messages"), BorderFactory
                .createEmptyBorder(2, 2, 2, 2)));

        // add the skin chooser button to the options panel
        optionsPanel.add(skinButton);

        skinButton.setMinimumSize(new Dimension(70, 25));
        skinButton.setPreferredSize(new Dimension(70, 25));
        skinButton.setMaximumSize(new Dimension(70, 25));

        // add the text label to the options panel
        optionsPanel.add(fileLabel);

        optionsPanel.setOpaque(false);

        // add a border with title "Options Menu"
        optionsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder("Options Menu"), BorderFactory
                .createEmptyBorder(2, 2, 2, 2)));

        hqSidePanel sidePanel = new hqSidePanel(background2);
        sidePanel.setLayout(new BoxLayout(sidePanel, BoxLayout.Y_AXIS));
        sidePanel.add(optionsPanel);
        sidePanel.add(messagePanel);

        sidePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder("Hardquor Menu"), BorderFactory
                .createEmptyBorder(2, 2, 2, 2)));

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));

        mainPanel.add(imagePanel);
        mainPanel.add(sidePanel);

        frame = new JFrame("Hardquor");

        // Closing the game window calls gameQuit on the client; the frame keeps JFrame's default
        // close action, which only hides it, so the lobby window stays open.
        frame.addWindowListener(new hqSimpleGUICloseHandler(game));

        // add the main panel to the frame
        frame.getContentPane().add(mainPanel, BorderLayout.CENTER);
        // specify the window pane size

        frame.setSize(new Dimension(950, 790));
        // The skin button's listener reads image names from a chosen text file into the panel's
        // background and square images, then repaints.
        frame.setVisible(true);

        // enable the skin chooser button
        skinButton.addActionListener(new FileOpenListener(frame, imagePanel,
                fileLabel));
    }

    public void notifyError(int errorCode) {
        System.out.println("notifyError(" + errorCode + ")");
    }

    public void notifyMove(int[] source, int[] target) {
        System.out.println("notifyMove(" + source[0] + "," + source[1] + " "
                + target[0] + "," + target[1] + ")");

        // The source square is compared with each pawn's stored square to find which pawn moved;
        // if neither matches, nothing moves but the panel still repaints.
        if (imagePanel.p1x == source[0] && imagePanel.p1y == source[1]) {
            imagePanel.p1x = target[0];
            imagePanel.p1y = target[1];
        }

        else if (imagePanel.p2x == source[0] && imagePanel.p2y == source[1]) {
            imagePanel.p2x = target[0];
            imagePanel.p2y = target[1];

        }

        else {
            System.out.println("WALK ERROR!");
        }

        imagePanel.repaint();
    }

    public void notifyMove(int[] a1, int[] a2, int[] b1, int[] b2) {
        System.out.println("notifyMove(" + a1[0] + "," + a1[1] + " " + a2[0]
                + "," + a2[1] + " " + b1[0] + "," + b1[1] + " " + b2[0] + ","
                + b2[1] + ")");

        // The flag goes on the top-left square of the four, whatever order they came in, since
        // the panel draws a wall from that square's corner. Shared x between a1 and a2 sets its
        // bottom flag. Shared x between a1 and b1 sets its right flag.
        int x = Math.min(Math.min(a1[0], a2[0]), Math.min(b1[0], b2[0]));
        // Example: a vertical-gap click at column 2, screen row 3 sends (2,7),(2,6),(3,7),(3,6); x
        // is 2, y is 7, a1 and a2 share x, so walls[2][7] gets its bottom flag, drawn at screen
        // row 10 - 7 = 3.
        int y = Math.max(Math.max(a1[1], a2[1]), Math.max(b1[1], b2[1]));
        if (a1[0] == a2[0]) {
            imagePanel.walls[x][y].setBottom();
        } else if (a1[0] == b1[0]) {
            imagePanel.walls[x][y].setRight();
        } else {
            System.out.println("WALL ERROR!");
        }

        imagePanel.repaint();
    }

    public void notifyQuit(String user) {
        System.out.println("notifyQuit(" + user + ")");
        // Hides the game window without disposing of it; the lobby window stays up.
        frame.setVisible(false);
    }

    public void notifySpeak(String user, String message) {
        System.out.println("notifySpeak(" + user + ":" + message + ")");

        // Each line is prefixed with a newline, so the log opens with an empty line and the newest
        // message is last.
        ta.setText(ta.getText() + '\n' + user + ": " + message);
    }

    public void notifyTurn() {
        System.out.println("notifyTurn()");
    }

    public void notifyWinner(String winnerName) {
        System.out.println("notifyWinner(" + winnerName + ")");
    }
}
