package ca.obletra.hardquor;

import javax.swing.JComboBox;

/** a combo box that asks whether the player is going to be first or second */
public class hardquorPlayerNumberSelect extends JComboBox {
	/** create the combo box */
	public hardquorPlayerNumberSelect() {
		// 0 and 1 match PLAYER_ONE and PLAYER_TWO.
		addItem(new wrappedPlayerNumber("First", 0));
		addItem(new wrappedPlayerNumber("Second", 1));
	}

	/** get an int value representing the player number -- the zero-based form (0 for first, 1 for second) */
	public int getValue() {
		// The first added item is selected by default, so a selection is present for the cast.
		return ((wrappedPlayerNumber) getSelectedItem()).getValue();
	}
}
