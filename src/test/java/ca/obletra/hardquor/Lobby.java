package ca.obletra.hardquor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** drives a lobby window as its user would, and the game windows it opens */
public class Lobby {
	private Container window;
	private List known;

	/** show a lobby window, built after Servers.simple() so that its server list names this machine */
	public Lobby(Window window) {
		this.window = window;
		window.setVisible(true);
		known = new ArrayList(Arrays.asList(Window.getWindows()));
	}

	/** every component of a type in a container, in the order they were added */
	public static List find(Container root, Class type) {
		List found = new ArrayList();
		Component[] children = root.getComponents();
		for(int i = 0; i < children.length; i++) {
			if(type.isInstance(children[i]))
				found.add(children[i]);
			if(children[i] instanceof Container)
				found.addAll(find((Container) children[i], type));
		}
		return found;
	}

	public static void waitFor(Callable condition) throws Exception {
		for(int i = 0; !((Boolean) condition.call()).booleanValue(); i++) {
			if(i == 200)
				throw new AssertionError("waited 20 s in vain");
			Thread.sleep(100);
		}
	}

	public static void onSwing(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** release the mouse at x,y on a component */
	public static void click(Component component, int x, int y) throws Exception {
		mouse(component, MouseEvent.MOUSE_RELEASED, x, y);
	}

	/** move the mouse to x,y over a component */
	public static void hover(Component component, int x, int y) throws Exception {
		mouse(component, MouseEvent.MOUSE_MOVED, x, y);
	}

	private static void mouse(final Component component, final int id, final int x, final int y) throws Exception {
		onSwing(new Runnable() { public void run() {
			component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, x, y, id == MouseEvent.MOUSE_RELEASED ? 1 : 0, false));
		} });
	}

	/** close a window from its title bar */
	public static void close(final Window window) throws Exception {
		onSwing(new Runnable() { public void run() { window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)); } });
	}

	public AbstractButton button(String label) {
		List buttons = find(window, AbstractButton.class);
		for(int i = 0; i < buttons.size(); i++)
			if(label.equals(((AbstractButton) buttons.get(i)).getText()))
				return (AbstractButton) buttons.get(i);
		throw new AssertionError("no button " + label);
	}

	public void press(final String label) throws Exception {
		onSwing(new Runnable() { public void run() { button(label).doClick(); } });
	}

	/** the text field of the given width: 20 the username, 30 the comment */
	public JTextField field(int columns) {
		List fields = find(window, JTextField.class);
		for(int i = 0; i < fields.size(); i++)
			if(((JTextField) fields.get(i)).getColumns() == columns)
				return (JTextField) fields.get(i);
		throw new AssertionError("no field of " + columns);
	}

	/** connect to the server the list names and log in */
	public void login(String name) throws Exception {
		press("CONNECT");
		final JTextField username = field(20);
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(username.isEnabled()); } });
		username.setText(name);
		press("SUBMIT USERNAME");
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(button("REQUEST GAME").isEnabled()); } });
	}

	/** say something in the lobby */
	public void speak(String comment) throws Exception {
		field(30).setText(comment);
		press("SUBMIT COMMENT");
	}

	/** ask opponent for a game, playing first */
	public void request(final String opponent) throws Exception {
		final hardquorArrayListList users = (hardquorArrayListList) find(window, hardquorArrayListList.class).get(0);
		waitFor(new Callable() { public Object call() {
			for(int i = 0; i < users.getModel().getSize(); i++)
				if(users.getModel().getElementAt(i).equals(opponent)) {
					users.setSelectedIndex(i);
					return Boolean.TRUE;
				}
			return Boolean.FALSE;
		} });
		press("REQUEST GAME");
	}

	/** accept the request that comes in */
	public void accept() throws Exception {
		final hardquorArrayListList requests = (hardquorArrayListList) find(window, hardquorArrayListList.class).get(1);
		waitFor(new Callable() { public Object call() { return Boolean.valueOf(requests.getModel().getSize() == 1); } });
		onSwing(new Runnable() { public void run() { requests.setSelectedIndex(0); } });
		press("ACCEPT REQUEST");
	}

	/** the game window that opened since this lobby was built */
	public Window game() throws Exception {
		final Window[] game = new Window[1];
		waitFor(new Callable() { public Object call() {
			Window[] windows = Window.getWindows();
			for(int i = 0; i < windows.length; i++)
				if(windows[i].isShowing() && !known.contains(windows[i]) && windows[i] != window)
					game[0] = windows[i];
			return Boolean.valueOf(game[0] != null);
		} });
		return game[0];
	}
}
