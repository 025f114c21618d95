package ca.obletra.hq.hard;

import ca.obletra.hardquor.WalkMove;
import ca.obletra.hardquor.WallMove;
import ca.obletra.hardquor.hardquorGameClient;
import ca.obletra.hardquor.hardquorUserGame;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A UI for a hardquor game using defaults
 * Easily buggable, extremely limited in functionality, and very lacking in aesthetics
 */
public class HardUI extends JFrame implements hardquorUserGame
{		

	// The skin and the location of the resource skin file
	private HardquorSkin skin;
	private String skinFile = "resources/hard/orangeandanime.hardquorskin";
	// The current location of the mouse pointer
	private int mouseX, mouseY;
	// The state of the shadow, ie what is drawn when the player hovers over a square
	// For instance: if there is no shadow to draw, we use HardUI.SHADOW_NONE, and if there is a shadow forbidden (ie a wall about to be placed
	// in an illegal place) we use HardUI.SHADOW_WALL_ILLEGAL
	private static final int SHADOW_NONE = 0;
	/**
	 * These codes are only compared by equality, so any distinct values work.
	 */
	private static final int SHADOW_WALK = 1;
	private static final int SHADOW_WALL = 3;
	private static final int SHADOW_WALK_ILLEGAL = 4;
	private static final int SHADOW_WALL_ILLEGAL = 5;
	
	// Current Shadow State and variables to back them up
	private int shadowState = HardUI.SHADOW_NONE;
	/**
	 * Read by the painter only while shadowState is SHADOW_WALK. It must be set before the state
	 * is.
	 */
	private WalkMove shadowWalk;
	/**
	 * Read by the painter while shadowState is a wall state, so it must be non-null then.
	 */
	private WallMove shadowWall;
	
	
	// The main UI Panel
	private HardUIPanel uiPanel;
	
	// The player number of this game
	private int playerNumber;
	
	// The client for the game
	private hardquorGameClient gameClient;
	
	// The board for the game
	private UIBoard board;
	
	// The mouse handler
	private MouseHandler responder;
	
	
	/**
	 * The constructor for the game takes the game client, this player's number and the skin file as paramaters
	 */
	public HardUI(hardquorGameClient gameClient, int playerNumber, String skinFile)
	{
		this.gameClient = gameClient;
		this.playerNumber = playerNumber;
		this.skinFile = skinFile;
		
		// Must exist before any notify call arrives, since each one reads it.
		this.board = new UIBoard();
		
		// Must be built before initWindow, which reads the title, size and images from the skin.
		this.skin = new HardquorResourceSkin(this.skinFile, this);
		
		// initialize the ui stuff
		this.initWindow();
	}
	
	/**
	 * initWindow set up the window for this game	
	 */
	private void initWindow()
	{
		// First declare all the listener things
		this.responder = new MouseHandler(this);

		
		// Initialize the HardUIPanel
		this.uiPanel = new HardUIPanel(this);
		
			// The same handler takes both clicks (mouseReleased) and motion (mouseMoved).
			this.uiPanel.addMouseListener(this.responder);
			this.uiPanel.addMouseMotionListener(this.responder);
			// Enter in the comment field sends its line to the game
			this.uiPanel.commentEnter = new JTextField(20);
			this.uiPanel.commentEnter.addActionListener(this.uiPanel);
		
		// Add the window listener, to close appropriately
		this.addWindowListener(new HardUICloseHandler(this));
		
		// Set up the overall frame stuff that needs to be set up
		this.setTitle(this.skin.PANEL_TITLE);
		this.setSize(this.skin.PANEL_WIDTH,this.skin.PANEL_HEIGHT);
		this.getContentPane().add(this.uiPanel);
		this.getContentPane().add(this.uiPanel.commentEnter, BorderLayout.SOUTH);

		// Make the frame visible, and let s play
		this.setVisible(true);
	}
	
	/**
	 * notifyError reports the error to System.out
	 * @param errorCode The code of the error that just happened
	 */
	public void notifyError(int errorCode)
	{
		// Debug output
		System.out.println("error # "+errorCode);
		// TODO clearer error
	}
	
	/**
	 * notifyMove, overriden from hardquorUserGame so the board moves
	 * @param source The source of the pawn move
	 * @param target the target of the pawn move
	 */
	public void notifyMove(int[] source, int[] target)
	{
		// Send the move to the board logic
		this.board.makeMove(source, target);
		// Moves have happened , so we have to recalculate 
		this.responder.calculateShadow();
		// Update the UI
		this.uiPanel.showBoard();
	}
	
	/**
	 * notifyMove, overriden from hardquorUserGame so the board places a wall
	 * @param source1 The first square of the first wall pair
	 * @param target1 The second square of the first wall pair
	 * @param source2 The first square of the second wall pair
	 * @param target2 The second square of the second wall pair
	 */
	public void notifyMove(int[] source1, int[] target1, int[] source2, int[] target2)
	{		
		// Board first, then the shadow is recalculated against the new walls, then repaint.
		this.board.makeMove(source1, target1, source2, target2);
		this.responder.calculateShadow();
		this.uiPanel.showBoard();
	}
	
	/**
	 * notifySpeak displays a message from the server - received text was composed by
	 * the user specified
	 * @param user Who originally sent the message
	 * @param comment The comment that was sent
	 */
	public void notifySpeak(String user,String comment)
	{
		// debug output
		System.out.println(user+": "+comment);
		// TODO Add commentary box
	}
	
	/**
	 * notifyTurn tells us it is out turn
	 * When it is not the players turn, the board is completely locked;
	 * this is handled in the listener itself
	 */
	public void notifyTurn()
	{
		// the turn has changed, SO LETS RECALCULATE STUFF
		if(this.responder.calculateShadow())
		{
			// repaint the panel (and the board on it)
			this.uiPanel.showBoard();
		}
	}
	
	/**
	 * notifyWinner displays a message saying who the winner is
	 * @param winnerName
	 */
	public void notifyWinner(String winnerName)
	{
		System.out.println("winner "+winnerName);
		// TODO show winner
	}
	
	/**
	 * notifyQuit hides the window as a user has quit
	 * @param user The user
	 */
	public void notifyQuit(String user)
	{
		// the game is over as user has quit
		this.setVisible(false);
	}
		
	// Inner Classes
	/**
	 * The actual panel upon which this UI is displayed
	 */
	static class HardUIPanel extends JPanel implements ActionListener
	{
		// The text field whose contents are sent to the server as a comment
		JTextField commentEnter;
		
		/**
		 * A static nested class can still read the frame's private fields through this reference.
		 */
		private final HardUI ui;
		
		public HardUIPanel(HardUI ui)
		{
			this.ui = ui;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			this.ui.gameClient.speak(this.commentEnter.getText());
			this.commentEnter.setText("");
		}
		
		public void showBoard()
		{
			this.repaint();
		}
		
		public void paintComponent(Graphics g)
		{
			// Clears the old frame first, so the layers below start from a blank panel.
			super.paintComponent(g);
			
			// Paint the board itself
			g.drawImage(this.ui.skin.IMAGE_BOARD,0,0,null);
			
			// Paint player one
			int[] playerOneLoc = this.ui.board.getPlayerLocation(0);
			// Locations are {col,row}. For example, {4,0} draws at PLAYER_LOC_COLS[4],
			// PLAYER_LOC_ROWS[0].
			g.drawImage(this.ui.skin.IMAGE_PLAYER_ONE,this.ui.skin.PLAYER_LOC_COLS[playerOneLoc[0]],this.ui.skin.PLAYER_LOC_ROWS[playerOneLoc[1]],null);
			
			// Paint player two
			int[] playerTwoLoc = this.ui.board.getPlayerLocation(1);
			g.drawImage(this.ui.skin.IMAGE_PLAYER_TWO,this.ui.skin.PLAYER_LOC_COLS[playerTwoLoc[0]],this.ui.skin.PLAYER_LOC_ROWS[playerTwoLoc[1]],null);
			
			// Paint the wall counts, player one's (player 0) at its place and player two's at its own
			g.drawImage(this.ui.skin.IMAGE_COUNT[this.ui.board.getPlayerWalls(0)],this.ui.skin.COUNT_PLAYER_ONE_X,this.ui.skin.COUNT_PLAYER_ONE_Y,null);
			// IMAGE_COUNT needs an image for every wall count a player can have left.
			g.drawImage(this.ui.skin.IMAGE_COUNT[this.ui.board.getPlayerWalls(1)],this.ui.skin.COUNT_PLAYER_TWO_X,this.ui.skin.COUNT_PLAYER_TWO_Y,null);
			
			// Paint the placed Walls
			g.setColor(this.ui.skin.COLOUR_WALL);
			
			// Walls come after the pawns and before the move markers and shadow, so each later
			// layer paints over them.
			Iterator wallsPlaced = this.ui.board.getWallsPlaced().iterator();
			while(wallsPlaced.hasNext())
			{
				// Get the info from the wall, then plotinate on the board
				WallMove wall = (WallMove)wallsPlaced.next();
				// The bottom-left square picks the entry in the skin's wall coordinate arrays.
				int[] bottomLeft = wall.getBottomLeft();
				// And switch on the wall orientation
				if(wall.isHorizontal())
				{
					g.fillRect(this.ui.skin.WALL_HORIZONTAL_X[bottomLeft[0]],this.ui.skin.WALL_HORIZONTAL_Y[bottomLeft[1]],this.ui.skin.WALL_HORIZONTAL_WIDTH,this.ui.skin.WALL_HORIZONTAL_HEIGHT);
				}
				else
				{
					g.fillRect(this.ui.skin.WALL_VERTICAL_X[bottomLeft[0]],this.ui.skin.WALL_VERTICAL_Y[bottomLeft[1]],this.ui.skin.WALL_VERTICAL_WIDTH,this.ui.skin.WALL_VERTICAL_HEIGHT);
				}
			}
			
			// Paint the legal move indicators
			// if its clients turn
			if(this.ui.playerNumber == this.ui.board.getTurn())
			{
				// We do this by iterating through the legal moves
				Iterator legalMoves = this.ui.board.getLegalMoves(this.ui.board.getPlayerLocation(this.ui.playerNumber)).iterator();
				// Markers are drawn only on this client's turn. Each entry is an int[]{col,row}.
				while(legalMoves.hasNext())
				{
					// Get the current legal move, make an int array of it
					int[] current = (int[])legalMoves.next();
					//And display it
					g.drawImage(this.ui.skin.IMAGE_LEGAL_WALK,this.ui.skin.PLAYER_LOC_COLS[current[0]],this.ui.skin.PLAYER_LOC_ROWS[current[1]],null);
				}
			}
			
			// Paint the shadow. This is very derivative of the 'placed walls' section
			// Apply the right Colour to the shadow
			if(this.ui.shadowState == HardUI.SHADOW_WALL)
			{
				// The colour is set only for the wall states. A walk shadow is an image and needs
				// none.
				g.setColor(this.ui.skin.COLOUR_SHADOW_WALL_LEGAL);
			}
			else if(this.ui.shadowState == HardUI.SHADOW_WALL_ILLEGAL)
			{
				g.setColor(this.ui.skin.COLOUR_SHADOW_WALL_ILLEGAL);
			}
				
			// If its a wall
			if((this.ui.shadowState == HardUI.SHADOW_WALL) || (this.ui.shadowState == HardUI.SHADOW_WALL_ILLEGAL))
			{
				// calculateShadow assigns shadowWall before setting either wall state.
				int[] bottomLeft = this.ui.shadowWall.getBottomLeft();
					if(this.ui.shadowWall.isHorizontal())
					{
						g.fillRect(this.ui.skin.WALL_HORIZONTAL_X[bottomLeft[0]],this.ui.skin.WALL_HORIZONTAL_Y[bottomLeft[1]],this.ui.skin.WALL_HORIZONTAL_WIDTH,this.ui.skin.WALL_HORIZONTAL_HEIGHT);
					}
					else
					{
						g.fillRect(this.ui.skin.WALL_VERTICAL_X[bottomLeft[0]],this.ui.skin.WALL_VERTICAL_Y[bottomLeft[1]],this.ui.skin.WALL_VERTICAL_WIDTH,this.ui.skin.WALL_VERTICAL_HEIGHT);
					}
			}
			// Else if it's a walk
			else if(this.ui.shadowState == HardUI.SHADOW_WALK)
			{
				int[] target = this.ui.shadowWalk.getTarget();
				// Player numbers other than 0 and 1 draw no walk shadow.
				if(this.ui.playerNumber == 0)
				{
					g.drawImage(this.ui.skin.IMAGE_PLAYER_ONE_SHADOW,this.ui.skin.PLAYER_LOC_COLS[target[0]],this.ui.skin.PLAYER_LOC_ROWS[target[1]],null);
				}
				else if(this.ui.playerNumber == 1)
				{
					g.drawImage(this.ui.skin.IMAGE_PLAYER_TWO_SHADOW,this.ui.skin.PLAYER_LOC_COLS[target[0]],this.ui.skin.PLAYER_LOC_ROWS[target[1]],null);					
				}
			}
		}
	}
	
	/**
	 * The class that handles the mouse listening
	 */
	static class MouseHandler extends MouseAdapter implements MouseMotionListener
	{		
		private final HardUI ui;
		
		public MouseHandler(HardUI ui)
		{
			this.ui = ui;
		}
		
		// We make no use of mouseDragged capabilities with this game
		public void mouseDragged(MouseEvent e)
		{
			
		}
		
		// Leaving the panel comes as a mouse event, not a motion one, so it is handed on to
		// mouseMoved, which takes the shadow away
		public void mouseExited(MouseEvent e)
		{
			this.mouseMoved(e);
		}
		
		// Used for shadow handling
		public void mouseMoved(MouseEvent e)
		{
			// If the mouse has been exited from the component, we need to update the shadow handling
			// disgracefully
			if(e.getID() == MouseEvent.MOUSE_EXITED)
			{
				// If we were shadowing anything	
				if(this.ui.shadowState != HardUI.SHADOW_NONE)
				{
					// Undo the shadow
					this.ui.shadowState = HardUI.SHADOW_NONE;
					// And display the board
					this.ui.uiPanel.showBoard();
				}
			}
			else
			{
				// Update the locations we are tracking ...
				this.ui.mouseX = e.getX();
				// Kept on the frame so that notifyTurn and notifyMove can rerun calculateShadow
				// without a mouse event.
				this.ui.mouseY = e.getY();
				// And LETS CALCULATE SOME STUFF
				if(this.calculateShadow())
				{
					// If we did calc the shadow, redisplay the board
					this.ui.uiPanel.showBoard();
				}
			}				
		}
		
		/**
		 * Calculates the shadow from the tracked mouse location and updates the shadow data in the ui
		 * @return Whether the shadow changed and the board should be repainted
		 */
		public boolean calculateShadow()
		{
			// outside the outter loops becuase they are used for board collision detection
			// not only board interation
			int walk_row = -1;
			// -1 means the pointer is over no square in that direction.
			int walk_col = -1;
			
			// Check to make sure its acutally my turn
			if(this.ui.board.getTurn() != this.ui.playerNumber)
			{
				// If its not my turn
				if(this.ui.shadowState != HardUI.SHADOW_NONE)
				{
					// quick un-shadow
					this.ui.shadowState = HardUI.SHADOW_NONE;
					// true makes the caller repaint, which erases the leftover shadow.
					return true;
				}
				else
				{
					// Nothing was shadowed, so nothing has changed
					return false;
				}
			}
			else
			{			
					// Iterate through the row locations
				rows_loop: for(int r = 0; r < this.ui.skin.HOT_SPOT_ROWS[0].length; r++)
				{
					// if the mouse location is within the current square, then we know which square it is in
					// basically, we find the square that our y location is less than the 'hotspotline' and greater than the
					// last hotspotline
						// outterlooplabel within the loop is for early termination of loop
					if(this.ui.mouseY < this.ui.skin.HOT_SPOT_ROWS[1][r] && this.ui.mouseY > this.ui.skin.HOT_SPOT_ROWS[0][r])
					{
						// First strip wins. Both bounds are strict, so a pointer exactly on a
						// strip edge falls in none.
						walk_row = r;
						break rows_loop;
					}
				}
				
				// an exactly analagous process to the one above
				cols_loop: for(int c = 0; c < this.ui.skin.HOT_SPOT_COLS[0].length; c++)
				{
					if(this.ui.mouseX < this.ui.skin.HOT_SPOT_COLS[1][c] && this.ui.mouseX > this.ui.skin.HOT_SPOT_COLS[0][c])
					{
						walk_col = c;
						break cols_loop;
					}
				}
			}
			
			// if the above code was successful in finding the row and col click
			// basically collision detection
			if(walk_row != -1 && walk_col != -1)
			{
				// Runs only on this client's turn, so the move starts at this client's pawn.
				WalkMove latestMotion = new WalkMove(this.ui.board.getPlayerLocation(this.ui.playerNumber),new int[]{walk_col,walk_row});
				
				// Same hovered square as the current walk shadow, so nothing to repaint.
				if(this.ui.shadowState == HardUI.SHADOW_WALK && latestMotion.equals(this.ui.shadowWalk))
				{
					return false;
				}
				else
				{
					this.ui.shadowWalk = latestMotion;
					if(this.ui.board.isLegalMove(this.ui.shadowWalk) == ERROR_NONE)
					{
						this.ui.shadowState = HardUI.SHADOW_WALK;
					}
					else
					{
						// A square the pawn can't reach gets no shadow, and no wall shadow stays
						this.ui.shadowState = HardUI.SHADOW_WALK_ILLEGAL;
					}
					// Reports a change whenever the hovered square differs, whether or not the
					// move was legal.
					return true;
				}
			}
			else
			{
				// similar to the code above
				// however, we are searching for which wallsquare the mouse's x and y locations are within
				int horizontal_wall_row = -1;
				int horizontal_wall_col = -1;
				
				// using the wall's positional array analagous to that generated for the player locations
				col_loop: for(int c = 0; c < this.ui.skin.WALL_HORIZONTAL_X.length; c++)
				{
					// Columns use the bare wall width. The padding is applied only to rows.
					if(this.ui.mouseX > this.ui.skin.WALL_HORIZONTAL_X[c] && this.ui.mouseX < this.ui.skin.WALL_HORIZONTAL_X[c] + this.ui.skin.WALL_HORIZONTAL_WIDTH)
					{
						horizontal_wall_col = c;
						break col_loop;
					}
				}
				
				// For example, Y=100, height 10 and padding 5 accept mouseY from 96 to 114.
				row_loop: for(int r = 0; r < this.ui.skin.WALL_HORIZONTAL_Y.length; r++)
				{
					// THE END APPROXIMATES -- HOT SPOT PADDING, this is so that you can click the spaces between wallspots and
					// only get a single wall, not two individual ones 
					if(this.ui.mouseY > this.ui.skin.WALL_HORIZONTAL_Y[r] - this.ui.skin.HOT_SPOT_WALL_PADDING && this.ui.mouseY < this.ui.skin.WALL_HORIZONTAL_Y[r] + this.ui.skin.WALL_HORIZONTAL_HEIGHT + this.ui.skin.HOT_SPOT_WALL_PADDING)
					{
						horizontal_wall_row = r;
						break row_loop;
					}
				}
				
				// If we have found a square within the hot zone 
				if(horizontal_wall_row != -1 && horizontal_wall_col != -1)
				{
					// Column 2, row 3 gives the pairs (2,3)-(3,3) and (2,4)-(3,4).
					int a1x = horizontal_wall_col;
					int a1y = horizontal_wall_row;
					// Make the WallMove object from its coordens
					WallMove latestMotion = new WallMove(new int[]{a1x,a1y},new int[]{a1x+1,a1y},new int[]{a1x,a1y+1},new int[]{a1x+1,a1y+1});
					// If we are already shadowing this wall placement
					if(this.ui.shadowState == HardUI.SHADOW_WALL && latestMotion.equals(this.ui.shadowWall))
					{
						// The wall under the pointer is already shadowed, so no repaint is needed.
						return false;
					}
					else
					{
						this.ui.shadowWall = latestMotion;
						
						// Check to see if its a legal move
						if(this.ui.board.isLegalMove(this.ui.shadowWall) == ERROR_NONE)
						{
							// If it is, shadow it as according
							this.ui.shadowState = HardUI.SHADOW_WALL;
						}
						else
						{
							// If its not, shadow it as illegal
							this.ui.shadowState = HardUI.SHADOW_WALL_ILLEGAL;
						}
						// If it merits repainting
						return true;
					}
				}
				else
				{
					// Exactly similar to above
					int vertical_wall_row = -1;
					int vertical_wall_col = -1;

					// Vertical zones are checked only when no horizontal zone matched, so
					// horizontal wins where they overlap.
					row_loop: for(int r = 0; r < this.ui.skin.WALL_VERTICAL_Y.length; r++)
					{
						if(this.ui.mouseY > this.ui.skin.WALL_VERTICAL_Y[r] && this.ui.mouseY < this.ui.skin.WALL_VERTICAL_Y[r] + this.ui.skin.WALL_VERTICAL_HEIGHT)
						{
							vertical_wall_row = r;
							break row_loop;
						}
					}
					
					col_loop: for(int c = 0; c < this.ui.skin.WALL_VERTICAL_X.length; c++)
					{
						// more fudging to make sure we don't get double walls for a single click
						if(this.ui.mouseX > this.ui.skin.WALL_VERTICAL_X[c] - this.ui.skin.HOT_SPOT_WALL_PADDING && this.ui.mouseX < this.ui.skin.WALL_VERTICAL_X[c] + this.ui.skin.WALL_VERTICAL_WIDTH + this.ui.skin.HOT_SPOT_WALL_PADDING)
						{
							vertical_wall_col = c;
							break col_loop;
						}
					}
					
					if(vertical_wall_row != -1 && vertical_wall_col != -1)
					{
						// PRETTY MUCH THE SAME ABOVE
						int a1x = vertical_wall_col;
						int a1y = vertical_wall_row;
						// Column 2, row 3 gives the pairs (2,3)-(2,4) and (3,3)-(3,4). There is no
						// equality check, so every move inside the zone repaints.
						this.ui.shadowWall = new WallMove(new int[]{a1x,a1y},new int[]{a1x,a1y+1},new int[]{a1x+1,a1y},new int[]{a1x+1,a1y+1});
						
						// Check for legality of move
						if(this.ui.board.isLegalMove(this.ui.shadowWall) == ERROR_NONE)
						{
							// If it is, shadow it as according
							this.ui.shadowState = HardUI.SHADOW_WALL;
						}
						else
						{
							// It it's not, tell the HardUI that it is not, so it can do suitable graphical things
							this.ui.shadowState = HardUI.SHADOW_WALL_ILLEGAL;
						}
						
						return true;
					}
					else
					{
						// Basically, if the mouse location is not within a valid zone set up pattern wise ;)
						if(this.ui.shadowState != HardUI.SHADOW_NONE)
						{
							this.ui.shadowState = HardUI.SHADOW_NONE;
							// The pointer is outside every zone, so any shadow is cleared.
							return true;
						}
						else
						{
							return false;
						}
					}
				}
			}
		}
		
		/**
		 * There is no turn check here; the server refuses a move off turn. Whatever the hit test
		 * finds is sent through tryMove, using the release point rather than the stored mouse
		 * location.
		 */
		public void mouseReleased(MouseEvent e)
		{			
			// All of the following goes the exact same way as the calculateShadow() code segment above EXCEPT
			// that the move is sent with gameClient.tryMove() here instead of being shadowed
					// event data extraction
					int gx = e.getX();
					int gy = e.getY();
					int walk_row = -1;
					int walk_col = -1;
					
					/// SAME
					for(int r = 0; r < this.ui.skin.HOT_SPOT_ROWS[0].length; r++)
					{
						if(gy < this.ui.skin.HOT_SPOT_ROWS[1][r] && gy > this.ui.skin.HOT_SPOT_ROWS[0][r])
						{
							walk_row = r;
							break;
						}
					}
					
					/// SAME
					for(int c = 0; c < this.ui.skin.HOT_SPOT_COLS[0].length; c++)
					{
						if(gx < this.ui.skin.HOT_SPOT_COLS[1][c] && gx > this.ui.skin.HOT_SPOT_COLS[0][c])
						{
							walk_col = c;
							break;
						}
					}
					
					if(walk_row != -1 && walk_col != -1)
					{
						int[] playerLoc = this.ui.board.getPlayerLocation(this.ui.playerNumber);
						
						// The pawn move starts from this client's own pawn, whoever's turn the
						// board reports.
						this.ui.gameClient.tryMove(playerLoc,new int[]{walk_col,walk_row});
					}
					else
					{
						int horizontal_wall_row = -1;
						int horizontal_wall_col = -1;
						
						col_loop: for(int c = 0; c < this.ui.skin.WALL_HORIZONTAL_X.length; c++)
						{
							// SAME
							if(gx > this.ui.skin.WALL_HORIZONTAL_X[c] && gx < this.ui.skin.WALL_HORIZONTAL_X[c] + this.ui.skin.WALL_HORIZONTAL_WIDTH)
							{
								horizontal_wall_col = c;
								break col_loop;
							}
						}
						
						row_loop: for(int r = 0; r < this.ui.skin.WALL_HORIZONTAL_Y.length; r++)
						{
							///SAME
							if(gy > this.ui.skin.WALL_HORIZONTAL_Y[r] - this.ui.skin.HOT_SPOT_WALL_PADDING && gy < this.ui.skin.WALL_HORIZONTAL_Y[r] + this.ui.skin.WALL_HORIZONTAL_HEIGHT + this.ui.skin.HOT_SPOT_WALL_PADDING)
							{
								horizontal_wall_row = r;
								break row_loop;
							}
						}
						
						if(horizontal_wall_row != -1 && horizontal_wall_col != -1)
						{
								////////SAME///////////////
							int a1x = horizontal_wall_col;
							int a1y = horizontal_wall_row;
							// Same square order as the horizontal shadow, so the sent wall matches
							// the one shown.
							this.ui.gameClient.tryMove(new int[]{a1x,a1y},new int[]{a1x+1,a1y},new int[]{a1x,a1y+1},new int[]{a1x+1,a1y+1});
						}
						else
						{							
							int vertical_wall_row = -1;
							int vertical_wall_col = -1;

							row_loop: for(int r = 0; r < this.ui.skin.WALL_VERTICAL_Y.length; r++)
							{
								// SAME
								if(gy > this.ui.skin.WALL_VERTICAL_Y[r] && gy < this.ui.skin.WALL_VERTICAL_Y[r] + this.ui.skin.WALL_VERTICAL_HEIGHT)
								{
									vertical_wall_row = r;
									break row_loop;
								}
							}
							
							col_loop: for(int c = 0; c < this.ui.skin.WALL_VERTICAL_X.length; c++)
							{
								/////SAME
								if(gx > this.ui.skin.WALL_VERTICAL_X[c] - this.ui.skin.HOT_SPOT_WALL_PADDING && gx < this.ui.skin.WALL_VERTICAL_X[c] + this.ui.skin.WALL_VERTICAL_WIDTH + this.ui.skin.HOT_SPOT_WALL_PADDING)
								{
									vertical_wall_col = c;
									break col_loop;
								}
							}
							
							if(vertical_wall_row != -1 && vertical_wall_col != -1)
							{
								// SAME
								int a1x = vertical_wall_col;
								int a1y = vertical_wall_row;
								// Same square order as the vertical shadow.
								this.ui.gameClient.tryMove(new int[]{a1x,a1y},new int[]{a1x,a1y+1},new int[]{a1x+1,a1y},new int[]{a1x+1,a1y+1});	
							}
						}
					}
		}
	}
		
	/**
	 * Tells the game client when the window is closed.
	 */
	static class HardUICloseHandler extends WindowAdapter
	{
		private final HardUI ui;
		
		public HardUICloseHandler(HardUI ui)
		{
			this.ui = ui;
		}
		
		/**
		 * Only notifies the client. JFrame's default close operation already hides the window.
		 */
		public void windowClosing(WindowEvent e)
		{
			// Inform the gameClient of quitting
			this.ui.gameClient.gameQuit();
		}
	}
}
