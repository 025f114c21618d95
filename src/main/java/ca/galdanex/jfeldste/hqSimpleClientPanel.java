/*
 * Lobby panel for connecting to a server, registering a username, listing online users, chatting,
 * and sending and accepting game requests. Button presses and Enter in the text fields go to
 * actionPerformed, which calls the hardquorClient; the client's replies come back through the
 * notify methods. Controls unlock in stages: at first only the connect controls work, a successful
 * connect swaps them for the username controls, and a user announcement swaps those for the user
 * controls. startGame opens a separate game window for each match the client starts.
 */
package ca.galdanex.jfeldste;

import ca.obletra.hardquor.hardquorArrayListList;
import ca.obletra.hardquor.hardquorClient;
import ca.obletra.hardquor.hardquorGameClient;
import ca.obletra.hardquor.hardquorGameRequest;
import ca.obletra.hardquor.hardquorInternetTools;
import ca.obletra.hardquor.hardquorPlayerNumberSelect;
import ca.obletra.hardquor.hardquorSmartTextArea;
import ca.obletra.hardquor.hardquorSwingMaker;
import ca.obletra.hardquor.hardquorUser;
import ca.obletra.hardquor.hardquorUserGame;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

class hqSimpleClientPanel extends JPanel implements hardquorUser, ActionListener {

    private static final String SERVERS_URL = "http://hardquor.example/hardquor/servers.properties";

    private hardquorClient gameLogic;

    private JComboBox ipEnter;

    private JButton connectSubmit;

    private JTextField usernameEnter;

    private JButton usernameSubmit;

    private JTextField commentEnter;

    private JButton commentSubmit;

    private hardquorSmartTextArea commentHistory;

    private hardquorArrayListList userList;

    private hardquorPlayerNumberSelect playerNumberSelect;

    private JButton gameRequestSubmit;

    private hardquorArrayListList gameRequestList;

    private JButton gameRequestAcceptSubmit;

    public hqSimpleClientPanel(hqSimpleClientWindow caller) {
        super();

        // Created first because the close handler below needs it; the client is given this panel
        // to call back.
        gameLogic = new hardquorClient(this);

        // Closing the lobby window disconnects this client and ends the process.
        caller.addWindowListener(new hqSimpleClientWindowCloseHandler(gameLogic));

        constructComponents();
        // Must come after constructComponents, which creates the combo box this fills.
        populateGameServerList();
        addComponentsToPanel();
    }

    private void constructComponents() {
        ipEnter = hardquorSwingMaker.comboBox(true);
        connectSubmit = hardquorSwingMaker.button("CONNECT", this);

        usernameEnter = hardquorSwingMaker.textField("", 20, this);
        usernameSubmit = hardquorSwingMaker.button("SUBMIT USERNAME", this);

        commentEnter = hardquorSwingMaker.textField("", 30, this);
        commentSubmit = hardquorSwingMaker.button("SUBMIT COMMENT", this);
        commentHistory = new hardquorSmartTextArea(40, 10);
        commentHistory.setEnabled(false);

        userList = new hardquorArrayListList();
        userList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        playerNumberSelect = new hardquorPlayerNumberSelect();
        gameRequestSubmit = hardquorSwingMaker.button("REQUEST GAME", this);

        gameRequestList = new hardquorArrayListList();

        gameRequestAcceptSubmit = hardquorSwingMaker.button("ACCEPT REQUEST", this);

        // Leaves only the connect controls enabled until a connect succeeds.
        setEnabledUsernameControls(false);
        setEnabledUserControls(false);
    }

    private void populateGameServerList() {
        // The second column of each server row is what appears in the box; an empty list leaves
        // nothing to choose.
        String[][] servers = hardquorInternetTools.getGameServerList(SERVERS_URL);

        for (int i = 0; i < servers.length; i++) {
            ipEnter.addItem(servers[i][1]);
        }
    }

    private void addComponentsToPanel() {
        setLayout(new GridBagLayout());

        add(hardquorSwingMaker.label("IP:"), hardquorSwingMaker.cell(0, 0, "B", 1, 1));
        add(ipEnter, hardquorSwingMaker.cell(1, 0, "B", 2, 1));
        add(connectSubmit, hardquorSwingMaker.cell(3, 0, "B", 1, 1));
        add(hardquorSwingMaker.label("username:"), hardquorSwingMaker.cell(0, 1, "B", 1, 1));
        add(usernameEnter, hardquorSwingMaker.cell(1, 1, "B", 2, 1));
        add(usernameSubmit, hardquorSwingMaker.cell(3, 1, "B", 1, 1));
        add(hardquorSwingMaker.label("users online:"), hardquorSwingMaker.cell(0, 2, "B", 2, 1));
        add(hardquorSwingMaker.label("incoming game requests:"), hardquorSwingMaker
                .cell(2, 2, "B", 2, 1));
        add(hardquorSwingMaker.scrollPane(userList), hardquorSwingMaker.cell(0, 3, "B", 2, 1));
        add(hardquorSwingMaker.scrollPane(gameRequestList), hardquorSwingMaker.cell(2, 3, "B", 2, 1));
        add(playerNumberSelect, hardquorSwingMaker.cell(0, 4, "B", 1, 1));
        add(gameRequestSubmit, hardquorSwingMaker.cell(1, 4, "B", 1, 1));
        add(gameRequestAcceptSubmit, hardquorSwingMaker.cell(2, 4, "B", 2, 1));
        add(hardquorSwingMaker.scrollPane(commentHistory), hardquorSwingMaker.cell(0, 5, "B", 4, 1));
        add(commentEnter, hardquorSwingMaker.cell(0, 6, "B", 3, 1));
        add(commentSubmit, hardquorSwingMaker.cell(3, 6, "B", 1, 1));
    }

    public void setEnabledConnectControls(boolean enabled) {
        ipEnter.setEnabled(enabled);
        connectSubmit.setEnabled(enabled);
    }

    public void setEnabledUsernameControls(boolean enabled) {
        usernameEnter.setEnabled(enabled);
        usernameSubmit.setEnabled(enabled);
    }

    public void setEnabledUserControls(boolean enabled) {
        userList.setEnabled(enabled);

        playerNumberSelect.setEnabled(enabled);
        gameRequestSubmit.setEnabled(enabled);

        gameRequestList.setEnabled(enabled);
        gameRequestAcceptSubmit.setEnabled(enabled);

        commentEnter.setEnabled(enabled);
        commentSubmit.setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent event) {
        // Text fields fire on Enter, so a field and its button take the same branch.
        if (event.getSource() == usernameSubmit || event.getSource() == usernameEnter) {
            gameLogic.tryUsername(usernameEnter.getText());
        } else if (event.getSource() == commentSubmit || event.getSource() == commentEnter) {
            gameLogic.speak(commentEnter.getText());
            commentEnter.setText("");
        } else if (event.getSource() == gameRequestSubmit) {
            gameLogic.makeGameRequest(new hardquorGameRequest(playerNumberSelect.getValue(),
                    (String)userList.getSelectedOption()));
        } else if (event.getSource() == gameRequestAcceptSubmit) {
            // Removing the request from the list before accepting keeps it from being accepted
            // again from the list.
            hardquorGameRequest current = (hardquorGameRequest)gameRequestList.getSelectedOption();
            gameRequestList.removeOption(current);
            gameLogic.acceptGameRequest(current);
        } else if (event.getSource() == connectSubmit) {
            // The controls change only when connect returns true. After a failure another server
            // can be chosen. With no server listed or typed there is nothing to try.
            if (ipEnter.getSelectedItem() != null && gameLogic.connect(ipEnter.getSelectedItem().toString())) {
                setEnabledConnectControls(false);
                setEnabledUsernameControls(true);
            }
        }

    }

    public void notifyRequestUserName(String reason) {
        System.out.println("username request: " + reason);
    }

    public void notifyUserList(String[] usernames) {
        userList.addOptions(usernames);
    }

    public void notifyUserGone(String username) {
        userList.removeOption(username);
    }

    /**
     * Every announced user, this one or another, enables the user controls and disables username
     * entry.
     */
    public void notifyUserNew(String username) {
        userList.addOption(username);

        setEnabledUserControls(true);
        setEnabledUsernameControls(false);
    }

    public void notifySpeak(String username, String message) {
        commentHistory.writeln(username + ": " + message);
    }

    public void notifyGameRequest(hardquorGameRequest request) {
        gameRequestList.addOption(request);
    }

    /**
     * The returned window is what receives the match's game notifications.
     */
    public hardquorUserGame startGame(hardquorGameClient gameDetails, int playerNumber) {
        return new hqGUI(gameDetails, playerNumber);
    }
}
