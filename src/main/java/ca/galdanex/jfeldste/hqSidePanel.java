package ca.galdanex.jfeldste;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * The side panel of the game window: paints its image behind the options and messages panels.
 */
class hqSidePanel extends JPanel {
    private Image background;

    public hqSidePanel(Image background) {
        super();

        this.background = background;
    }

    /**
     * Paint the image behind the panel's children
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        g.drawImage(background, 0, 0, this);
    }
}
