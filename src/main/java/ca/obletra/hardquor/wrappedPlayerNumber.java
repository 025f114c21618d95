package ca.obletra.hardquor;

/** a player number with the label a combo box shows for it */
public class wrappedPlayerNumber {
	private String label;
	private int value;

	/** wrap a player number (0 or 1) and its label ("First", "Second") */
	public wrappedPlayerNumber(String label, int value) {
		this.label = label;
		this.value = value;
	}

	/** get the player number */
	public int getValue() {
		return value;
	}

	/** the combo box shows the label */
	public String toString() {
		return label;
	}
}
