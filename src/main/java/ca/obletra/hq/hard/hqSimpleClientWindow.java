package ca.obletra.hq.hard;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
*   A simple client window for connecting to a game server, chatting
*    and requesting games.
*/
public class hqSimpleClientWindow extends JFrame
{
	/**
	 * Skin location from the command line, or null when none was given. Passed unchanged to each
	 * HardUI game.
	 */
	private String skinFile;

	/**
	 *  Construct the interface window
	 */
	public hqSimpleClientWindow( String skinFile )
	{
		this.skinFile = skinFile;

		//get the layout started
		getContentPane().add( new hqSimpleClientPanel( this, this ) );
		
		setSize( 550, 500 );
		setTitle( "HardUI Client" );
	}

	/** 
	*  Runs the interface
	*/
	public static void main( String args[] )
	{
		String skinFile = null;

		// check, if the user sent a skin location on the command line
		if( args.length >= 1 )
		{
			// Only the first argument is used; any others are ignored.
			skinFile = args[ 0 ];
		}

		hqSimpleClientWindow window = new hqSimpleClientWindow( skinFile );
		window.show();
	}

	/**
	*    This is the main panel of the client window
	*/
	static class hqSimpleClientPanel extends JPanel implements hardquorUser, ActionListener
	{
		/**
		 * The server list is read from this address while the panel is built, and its entries fill
		 * the IP box.
		 */
		private static final String SERVERS_URL = "http://servers.example/hardquor/servers.properties";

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
		
		// keep this reference, accessible to the client interface
		private final hqSimpleClientWindow clientWindow;

		/**
		 *  Construct the layout
		 *
		 *  @param  clientWindow  The window that owns this panel
		 *  @param  window  The window to attach the close handler to
		 */
		public hqSimpleClientPanel( hqSimpleClientWindow clientWindow, hqSimpleClientWindow window )
		{
			// Kept so startGame can read the window's skinFile.
			this.clientWindow = clientWindow;

			// The client reports back through this panel's hardquorUser methods.
			gameLogic = new hardquorClient( this );

			// disconnect from the server when the window closes
			window.addWindowListener( new hqSimpleClientWindowCloseHandler( clientWindow, gameLogic ) );

			//get the components ready
			constructComponents();

			// fill the server list
			populateGameServerList();

			// set the layout and add components to the panel
			addComponentsToPanel();
		}

		/**
		*   Constructs all the components used in the panel
		*
		*/
		private void constructComponents()
		{
			ipEnter = hardquorSwingMaker.comboBox( true );
			connectSubmit = hardquorSwingMaker.button( "CONNECT", this );
			usernameEnter = hardquorSwingMaker.textField( "", 20, this );
			usernameSubmit = hardquorSwingMaker.button( "SUBMIT USERNAME", this );
			commentEnter = hardquorSwingMaker.textField( "", 30, this );
			commentSubmit = hardquorSwingMaker.button( "SUBMIT COMMENT", this );
			commentHistory = new hardquorSmartTextArea( 40, 10 );
			// Disabled so the user cannot type into the history.
			commentHistory.setEnabled( false );
			userList = new hardquorArrayListList();
			userList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			playerNumberSelect = new hardquorPlayerNumberSelect();
			gameRequestSubmit = hardquorSwingMaker.button( "REQUEST GAME", this );
			gameRequestList = new hardquorArrayListList();
			gameRequestAcceptSubmit = hardquorSwingMaker.button( "ACCEPT REQUEST", this );
			
			// start with only the connection controls enabled
			setEnabledUsernameControls( false );
			setEnabledUserControls( false );
		}

		/**
		*  Adds the address of each server specified at the game server list URL 
		*   to the game server combo box
		*/
		private void populateGameServerList()
		{
			String[][] servers = hardquorInternetTools.getGameServerList( SERVERS_URL );
			for( int i = 0; i < servers.length; ++i )
			{
				// Only the second column of each server row is shown, so every row must have at
				// least two entries.
				ipEnter.addItem( servers[ i ][ 1 ] );
			}
		}

		/**
		*   initializes layout and adds components to the panel
		*/
		private void addComponentsToPanel()
		{
			// Use a grid bag layout
			setLayout( new GridBagLayout() );

			// place components in the panel
			add( hardquorSwingMaker.label( "IP:" ), hardquorSwingMaker.cell( 0, 0, "B", 1, 1 ) );
			add( ipEnter, hardquorSwingMaker.cell( 1, 0, "B", 2, 1 ) );
			add( connectSubmit, hardquorSwingMaker.cell( 3, 0, "B", 1, 1 ) );
			add( hardquorSwingMaker.label( "username:" ), hardquorSwingMaker.cell( 0, 1, "B", 1, 1 ) );
			add( usernameEnter, hardquorSwingMaker.cell( 1, 1, "B", 2, 1 ) );
			add( usernameSubmit, hardquorSwingMaker.cell( 3, 1, "B", 1, 1 ) );
			add( hardquorSwingMaker.label( "users online:" ), hardquorSwingMaker.cell( 0, 2, "B", 2, 1 ) );
			add( hardquorSwingMaker.label( "incoming game requests:" ), hardquorSwingMaker.cell( 2, 2, "B", 2, 1 ) );
			add( hardquorSwingMaker.scrollPane( userList ), hardquorSwingMaker.cell( 0, 3, "B", 2, 1 ) );
			add( hardquorSwingMaker.scrollPane( gameRequestList ), hardquorSwingMaker.cell( 2, 3, "B", 2, 1 ) );
			add( playerNumberSelect, hardquorSwingMaker.cell( 0, 4, "B", 1, 1 ) );
			add( gameRequestSubmit, hardquorSwingMaker.cell( 1, 4, "B", 1, 1 ) );
			add( gameRequestAcceptSubmit, hardquorSwingMaker.cell( 2, 4, "B", 2, 1 ) );
			add( hardquorSwingMaker.scrollPane( commentHistory ), hardquorSwingMaker.cell( 0, 5, "B", 4, 1 ) );
			add( commentEnter, hardquorSwingMaker.cell( 0, 6, "B", 3, 1 ) );
			add( commentSubmit, hardquorSwingMaker.cell( 3, 6, "B", 1, 1 ) );
		}

		/**
		 *   (de)Activates controls that allow the craetion of a new connection
		 *
		 *   @param  enabled  true if controls should be activated, false for
		 *                          deactivation
		 */
		public void setEnabledConnectControls( boolean enabled )
		{
			ipEnter.setEnabled( enabled );
			connectSubmit.setEnabled( enabled );
		}

		/**
		 *   (de)Activates controls that allow the submittal of a username
		 *
		 *   @param  enabled  true if controls should be activated, false for
		 *                          deactivation
		 */
		public void setEnabledUsernameControls( boolean enabled )
		{
			usernameEnter.setEnabled( enabled );
			usernameSubmit.setEnabled( enabled );
		}

		/**
		 *   (de)Activates controls that allow user interaction with the server
		 *
		 *   @param  enabled  true if controls should be activated, false for
		 *                          deactivation
		 */
		public void setEnabledUserControls( boolean enabled )
		{
			userList.setEnabled( enabled );
			playerNumberSelect.setEnabled( enabled );
			gameRequestSubmit.setEnabled( enabled );
			gameRequestList.setEnabled( enabled );
			gameRequestAcceptSubmit.setEnabled( enabled );
			commentEnter.setEnabled( enabled );
			commentSubmit.setEnabled( enabled );
		}
		
		/**
		 *  Captures submits from any controls, and choose the correct method
		 *                       to call as a result
		 *
		 *  @param  e  The change event
		 */
		public void actionPerformed( ActionEvent e )
		{
			// A text field fires when Enter is pressed, so Enter and the button take the same
			// path.
			if( e.getSource() == usernameSubmit || e.getSource() == usernameEnter )
				gameLogic.tryUsername( usernameEnter.getText() );
			else if( e.getSource() == commentSubmit || e.getSource() == commentEnter )
			{
				gameLogic.speak( commentEnter.getText() );
				// Cleared after sending so the same text is not spoken twice.
				commentEnter.setText( "" );
			}
			else if( e.getSource() == gameRequestSubmit )
				gameLogic.makeGameRequest( new hardquorGameRequest( playerNumberSelect.getValue(), 
						( String )userList.getSelectedOption() ) );
			else if( e.getSource() == gameRequestAcceptSubmit )
			{
				// Removed from the list before accepting, so the same request cannot be selected
				// and accepted again.
				hardquorGameRequest current = ( hardquorGameRequest )gameRequestList.getSelectedOption();
				gameRequestList.removeOption( current );
				gameLogic.acceptGameRequest( current );
			}
			else if( e.getSource() == connectSubmit )
				// With no address listed or typed there is nothing to try
				if( ipEnter.getSelectedItem() != null && gameLogic.connect( ipEnter.getSelectedItem().toString() ) )
				{
					setEnabledConnectControls( false );
					setEnabledUsernameControls( true );
				}
		}

		/**
		 *  The server asked for a username; the reason is printed
		 *
		 *  @param  reason  The reason that a username could not be acquired
		 */
		public void notifyRequestUserName( String reason )
		{
			System.out.println( "username request: " + reason );
		}

		/**
		*  The list of the users currently on the server
		*/
		public void notifyUserList( String[] users )
		{
			userList.addOptions( users );
		}

		/**
		 *   a user is offline
		 *
		 *   @param  username  The name of the user who went offline
		 */
		public void notifyUserGone( String username )
		{
			userList.removeOption( username );
		}

		/**
		 *   a user has connected
		 *
		 *   @param  username  The name of the user who connected
		 */
		public void notifyUserNew( String username )
		{
			userList.addOption( username );
			// Any notifyUserNew call switches from the username step to the full user controls.
			setEnabledUserControls( true );
			setEnabledUsernameControls( false );
		}

		/**
		*  Shows a comment from a user in the comment history
		*/
		public void notifySpeak( String user, String message )
		{
			commentHistory.writeln( user + ": " + message );
		}

		/**
		*  Adds an incoming game request to the request list
		*/
		public void notifyGameRequest( hardquorGameRequest request )
		{
			gameRequestList.addOption( request );
		}

		/**
		*  Starts a game in a HardUI using the window's skin
		*/
		public hardquorUserGame startGame( hardquorGameClient gameDetails, int playerNumber )
		{
			// Each game gets the window's skin location, null included.
			return new HardUI( gameDetails, playerNumber, clientWindow.skinFile );
		}
	}

	/**
	 *  WindowListener that notifies the console of termination before closing
	 */
	static class hqSimpleClientWindowCloseHandler extends WindowAdapter
	{
		// stored reference to clear up the game if user exits
		private hardquorClient gameLogic;

		// keep this reference, accessible to the client interface
		private final hqSimpleClientWindow clientWindow;

		/**
		 *   Constructor
		 *
		 *   @param  gameLogic  Reference in window, to be used in cleanup
		 */
		public hqSimpleClientWindowCloseHandler( hqSimpleClientWindow clientWindow, hardquorClient gameLogic )
		{
			this.clientWindow = clientWindow;
			this.gameLogic = gameLogic;
		}

		public void windowClosing( WindowEvent e )
		{
			// Disconnect runs before exit. System.exit ends the whole VM, closing any open game
			// windows too.
			gameLogic.disconnect();
			System.exit( 0 );
		}
	}
}
