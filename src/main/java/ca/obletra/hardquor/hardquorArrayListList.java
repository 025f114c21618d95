package ca.obletra.hardquor;

import javax.swing.JList;

/** a list box that allows users to use a java array as the list content model */
public class hardquorArrayListList extends JList {
	private hardquorArrayListListModel model;

	public hardquorArrayListList() {
		model = new hardquorArrayListListModel();
		// The JList must display the same model that the add and remove methods change.
		super.setModel(model);
	}

	/** add a set of options to the list */
	public void addOptions(Object[] options) {
		model.addOptions(options);
	}

	/** remove an option from the list */
	public void removeOption(Object option) {
		model.removeOption(option);
	}

	/** add an option to the list */
	public void addOption(Object option) {
		model.addOption(option);
	}

	/** get the option that's currently selected in the list */
	public Object getSelectedOption() {
		// getSelectedIndex gives -1 when nothing is selected, so null is returned then.
		int selected = getSelectedIndex();
		if(selected != -1)
			return model.getElementAt(selected);
		else
			return null;
	}
}
