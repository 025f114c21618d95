/*
 * Turns a mouse release on the board into a request to the game client. Each axis is reduced to a
 * column or row on the 62-pixel grid the panel paints, noting whether the click fell in the
 * 8-pixel gap after a square. A gap on one axis asks for a wall, a square asks to move this
 * player's pawn, and a gap on both axes is dropped.
 */
package ca.galdanex.jfeldste;

import ca.obletra.hardquor.hardquorGameClient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter {
    private hqImagePanel imagePanel;

    private hardquorGameClient game;

    public MouseHandler(hqImagePanel imagePanel, hardquorGameClient game) {
        super();

        this.imagePanel = imagePanel;
        this.game = game;
    }

    public void mouseReleased(MouseEvent event) {
        int mouseX = event.getX();
        int mouseY = event.getY();
        int tmpX = 0;
        int tmpY = 0;
        boolean xPos = false;
        boolean yPos = false;
        boolean wallX = false;
        boolean wallY = false;
        System.out.println("x:" + mouseX + " y:" + mouseY);
        // Squares start 55 pixels in, so after this offset anything outside 0..550 lies past the
        // nine columns.
        mouseX -= 55;
        if (mouseX < 0 || mouseX > 550) {
            System.out.println("Invalid Y");
            return;
        } else {
            // Each pass strips one 62-pixel step, 54 of square plus 8 of gap. Example: x 180
            // becomes 125, then 63 with tmpX 1, then 1 with tmpX 2, which falls inside column 2's
            // square.
            do {
                if (mouseX - 54 <= 0) {
                    xPos = true;
                } else if (mouseX - 62 < 0) {
                    wallX = true;
                    xPos = true;
                } else {
                    mouseX -= 62;
                    tmpX++;
                }
            } while (!xPos);
        }
        mouseY -= 55;
        if (mouseY < 0 || mouseY > 674) {
            System.out.println("Invalid X");
            return;
        } else {
            do {
                if (mouseY - 54 < 0) {
                    yPos = true;
                } else if (mouseY - 62 < 0) {
                    wallY = true;
                    yPos = true;
                } else {
                    mouseY -= 62;
                    tmpY++;
                }
            } while (!yPos);
        }
        if (wallX && wallY) {
            System.out.println("Invalid Wall");
            return;
        } else if (wallX || wallY) {
            System.out.println("Wall");
            if (wallX) {
                // 10 - tmpY turns screen rows, counted from the top, into board y, counted from
                // the bottom. A vertical gap sends pairs sharing x first, which hqGUI stores as a
                // bottom flag.
                game.tryMove(new int[] { tmpX, 10 - tmpY },
                        new int[] { tmpX, 10 - tmpY - 1 },
                        new int[] { tmpX + 1, 10 - tmpY },
                        new int[] { tmpX + 1, 10 - tmpY - 1 });

            } else {
                game.tryMove(new int[] { tmpX, 10 - tmpY },
                        new int[] { tmpX + 1, 10 - tmpY },
                        new int[] { tmpX, 10 - tmpY - 1 },
                        new int[] { tmpX + 1, 10 - tmpY - 1 });

            }
            return;
        }
        // Player 0 moves the first pawn and player 1 the second, from its stored square to the
        // clicked one.
        if (imagePanel.playerNum == 0) {
            game.tryMove(new int[] { imagePanel.p1x, imagePanel.p1y }, new int[] { tmpX,
                    10 - tmpY });
            System.out.print("Player0");
        } else {
            if (imagePanel.playerNum == 1) {
                game.tryMove(new int[] { imagePanel.p2x, imagePanel.p2y }, new int[] { tmpX,
                        10 - tmpY });
                System.out.print("Player1");
            } else {
                System.out.println("ERROR");
            }
        }
    }
}
