/*
 * Builds the lobby panel of the client, with server, username, user list, game request and chat
 * controls laid out on a grid, each button and most text fields sending their action to
 * actionPerformed. Those actions become calls on the shared hardquorClient. The client answers
 * through the notify methods, which fill the lists and chat history and move the panel through its
 * enabled stages: connect first, then username, then the user, request and chat controls.
 * startGame answers with a new hqSimpleGUI window for the given game client and player number.
 */
package ca.obletra.hq;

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

	private static final String SERVERS_URL = "http://games.example/hardquor/servers.properties";
	/**
	 * Set in the field initializer, which runs before the constructor body, so it already exists
	 * when the constructor passes it to the window close handler; the client is given this panel
	 * as its hardquorUser.
	 */
	private hardquorClient gameLogic = new hardquorClient(this);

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

	public hqSimpleClientPanel(hqSimpleClientWindow window) {

		// Closing the owning window disconnects this client before the process exits.
		window.addWindowListener(new hqSimpleClientWindowCloseHandler(gameLogic));

		// The components must exist before the server list fills ipEnter and before they are added
		// to the layout.
		constructComponents();
		populateGameServerList();
		addComponentsToPanel();
	}

	private void constructComponents() {

		ipEnter = hardquorSwingMaker.comboBox(true);
		connectSubmit = hardquorSwingMaker.button("CONNECT",this);

		usernameEnter = hardquorSwingMaker.textField("",20,this);
		usernameSubmit = hardquorSwingMaker.button("SUBMIT USERNAME",this);

		commentEnter = hardquorSwingMaker.textField("",30,this);
		commentSubmit = hardquorSwingMaker.button("SUBMIT COMMENT",this);
		commentHistory = new hardquorSmartTextArea(40,10);
		commentHistory.setEnabled(false);

		userList = new hardquorArrayListList();
		userList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		playerNumberSelect = new hardquorPlayerNumberSelect();
		gameRequestSubmit = hardquorSwingMaker.button("REQUEST GAME",this);

		gameRequestList = new hardquorArrayListList();
		gameRequestAcceptSubmit = hardquorSwingMaker.button("ACCEPT REQUEST",this);

		// Only the connect controls start enabled; the others wait for a successful connect and
		// then a notifyUserNew callback.
		setEnabledUsernameControls(false);
		setEnabledUserControls(false);
	}

	private void populateGameServerList() {
		String[][] servers = hardquorInternetTools.getGameServerList(SERVERS_URL);
		for(int i = 0; i < servers.length; i++) {
			// Only column 1 of each returned row is added; with no rows the box starts empty.
			ipEnter.addItem(servers[i][1]);
		}
	}

	private void addComponentsToPanel() {

		setLayout(new GridBagLayout());

		add(hardquorSwingMaker.label("IP:"), hardquorSwingMaker.cell(0,0,"B",1,1));
		add(ipEnter, hardquorSwingMaker.cell(1,0,"B",2,1));
		add(connectSubmit, hardquorSwingMaker.cell(3,0,"B",1,1));

		add(hardquorSwingMaker.label("username:"), hardquorSwingMaker.cell(0,1,"B",1,1));
		add(usernameEnter, hardquorSwingMaker.cell(1,1,"B",2,1));
		add(usernameSubmit,hardquorSwingMaker.cell(3,1,"B",1,1));

		add(hardquorSwingMaker.label("users online:"), hardquorSwingMaker.cell(0,2,"B",2,1));
		add(hardquorSwingMaker.label("incoming game requests:"), hardquorSwingMaker.cell(2,2,"B",2,1));

		add(hardquorSwingMaker.scrollPane(userList), hardquorSwingMaker.cell(0,3,"B",2,1));
		add(hardquorSwingMaker.scrollPane(gameRequestList), hardquorSwingMaker.cell(2,3,"B",2,1));

		add(playerNumberSelect, hardquorSwingMaker.cell(0,4,"B",1,1));
		add(gameRequestSubmit, hardquorSwingMaker.cell(1,4,"B",1,1));
		add(gameRequestAcceptSubmit, hardquorSwingMaker.cell(2,4,"B",2,1));

		add(hardquorSwingMaker.scrollPane(commentHistory), hardquorSwingMaker.cell(0,5,"B",4,1));
		add(commentEnter, hardquorSwingMaker.cell(0,6,"B",3,1));
		add(commentSubmit,hardquorSwingMaker.cell(3,6,"B",1,1));
	}

	/**
	 * Called with false once connect succeeds, which locks the address and the connect button.
	 */
	public void setEnabledConnectControls(boolean enabled) {
		ipEnter.setEnabled(enabled);
		connectSubmit.setEnabled(enabled);
	}

	public void setEnabledUsernameControls(boolean enabled) {
		usernameEnter.setEnabled(enabled);
		usernameSubmit.setEnabled(enabled);
	}

	/**
	 * Switches the user list, player number picker, both request controls and the chat entry
	 * together; the chat history is not among them and stays disabled from construction.
	 */
	public void setEnabledUserControls(boolean enabled) {

		userList.setEnabled(enabled);
		playerNumberSelect.setEnabled(enabled);
		gameRequestSubmit.setEnabled(enabled);

		gameRequestList.setEnabled(enabled);
		gameRequestAcceptSubmit.setEnabled(enabled);

		commentEnter.setEnabled(enabled);
		commentSubmit.setEnabled(enabled);
	}

	public void actionPerformed(ActionEvent e) {

		// The text field is a source too, so an action from it is handled like the button press.
		if((e.getSource() == usernameSubmit) || (e.getSource() == usernameEnter)) {
			gameLogic.tryUsername(usernameEnter.getText());

		} else if((e.getSource() == commentSubmit) || (e.getSource() == commentEnter)) {
			gameLogic.speak(commentEnter.getText());
			// The entry is cleared right after it is handed to speak; this panel writes chat lines
			// only in notifySpeak.
			commentEnter.setText("");

		} else if(e.getSource() == gameRequestSubmit) {
			// The opponent is the user selected in userList, cast to String, paired with the value
			// of playerNumberSelect.
			gameLogic.makeGameRequest(new hardquorGameRequest(playerNumberSelect.getValue(), (String)userList.getSelectedOption()));

		} else if(e.getSource() == gameRequestAcceptSubmit) {
			hardquorGameRequest current = (hardquorGameRequest)gameRequestList.getSelectedOption();
			// The request leaves the list before it is accepted, so the same entry is not left
			// there to accept again.
			gameRequestList.removeOption(current);
			gameLogic.acceptGameRequest(current);

		} else if(e.getSource() == connectSubmit) {
			// The controls switch only when connect returns true. On failure the address can be
			// changed and tried again. With no address listed or typed there is nothing to try.
			if(ipEnter.getSelectedItem() != null && gameLogic.connect(ipEnter.getSelectedItem().toString())) {
				setEnabledConnectControls(false);
				setEnabledUsernameControls(true);
			}
		}
	}

	public void notifyRequestUserName(String reason) {
		// Only logs the reason; the username controls stay as they are.
		System.out.println("username request: " + reason);
	}

	public void notifyUserList(String[] users) {
		// Adds to whatever userList already holds; nothing is cleared first.
		userList.addOptions(users);
	}

	public void notifyUserGone(String username) {
		userList.removeOption(username);
	}

	public void notifyUserNew(String username) {
		userList.addOption(username);
		// Any new-user notice moves the panel to its last stage: user controls on, username
		// controls off.
		setEnabledUserControls(true);
		setEnabledUsernameControls(false);
	}

	public void notifySpeak(String user, String message) {
		commentHistory.writeln(user + ": " + message);
	}

	public void notifyGameRequest(hardquorGameRequest request) {
		gameRequestList.addOption(request);
	}

	public hardquorUserGame startGame(hardquorGameClient gameDetails, int playerNumber) {
		return new hqSimpleGUI(gameDetails, playerNumber);
	}
}
