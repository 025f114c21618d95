package ca.obletra.hardquor;

import static org.junit.Assert.assertEquals;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

public class hardquorArrayListListTest {
	/** as a lobby's user list: a user leaves while another is selected */
	@Test
	public void selectionStaysOnItsOptionWhenAnotherLeaves() {
		hardquorArrayListList users = new hardquorArrayListList();
		users.addOptions(new String[] {"ann", "bob", "cat"});
		users.setSelectedIndex(2);
		users.removeOption("bob");
		assertEquals("cat", users.getSelectedOption());
	}

	/** a user that comes is told to the view as the one row it takes */
	@Test
	public void anAddedOptionIsOneRow() {
		hardquorArrayListList users = new hardquorArrayListList();
		users.addOptions(new String[] {"ann", "bob"});
		final ListDataEvent[] told = new ListDataEvent[1];
		users.getModel().addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) { told[0] = e; }
			public void intervalRemoved(ListDataEvent e) {}
			public void contentsChanged(ListDataEvent e) {}
		});
		users.addOption("cat");
		assertEquals(2, told[0].getIndex0());
		assertEquals(2, told[0].getIndex1());
	}
}
