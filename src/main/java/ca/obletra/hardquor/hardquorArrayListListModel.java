package ca.obletra.hardquor;

import java.util.ArrayList;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/** a list model that uses a java array list as the datasource */
class hardquorArrayListListModel implements ListModel {
	private ArrayList listOptions;
	private ArrayList listeners;

	/** create a list model with no contents */
	public hardquorArrayListListModel() {
		listOptions = new ArrayList();
		listeners = new ArrayList();
	}

	/** add all the options to the list */
	public void addOptions(Object[] options) {
		// An option already in the list (by equals) is skipped. The event covers only the range
		// appended after originalSize, both ends included, and is sent only if something was added.
		int originalSize = listOptions.size();
		for(int i = 0; i < options.length; i++)
			if(listOptions.indexOf(options[i]) == -1)
				listOptions.add(options[i]);

		if(listOptions.size() > originalSize)
			tellListeners(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, originalSize, listOptions.size() - 1));
	}

	/** remove an option from the list */
	public void removeOption(Object option) {
		// From the end, so a removal shifts no option still to be checked, and each removed index
		// is told as it goes.
		for(int i = listOptions.size() - 1; i >= 0; i--)
			if(listOptions.get(i).equals(option)) {
				listOptions.remove(i);
				tellListeners(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, i, i));
			}
	}

	/** add an option to the list model */
	public void addOption(Object option) {
		listOptions.add(option);
		// Unlike addOptions, this adds duplicates too. The event spans the single new last index,
		// both ends included; with 3 items after the add, it is 2 to 2.
		tellListeners(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, listOptions.size() - 1, listOptions.size() - 1));
	}

	/** add a list data listener so our gui can show our stuff! */
	public void addListDataListener(ListDataListener l) {
		listeners.add(l);
	}

	/** remove a list data listener */
	public void removeListDataListener(ListDataListener l) {
		listeners.remove(listeners.indexOf(l));
	}

	/** get an element of the list */
	public Object getElementAt(int i) {
		return listOptions.get(i);
	}

	/** get the size of the list */
	public int getSize() {
		return listOptions.size();
	}

	/** pass a list change event on to every registered listener */
	public void tellListeners(ListDataEvent e) {
		// Each listener gets the callback matching the event type. Events of any other type are
		// not passed on.
		for(int i = 0; i < listeners.size(); i++) {
			ListDataListener l = (ListDataListener) listeners.get(i);
			if(e.getType() == ListDataEvent.CONTENTS_CHANGED)
				l.contentsChanged(e);
			else if(e.getType() == ListDataEvent.INTERVAL_ADDED)
				l.intervalAdded(e);
			else if(e.getType() == ListDataEvent.INTERVAL_REMOVED)
				l.intervalRemoved(e);
		}
	}
}
