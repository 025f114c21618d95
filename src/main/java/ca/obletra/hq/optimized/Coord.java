/*
 * Holds one board square's fixed x and y, a table of neighbouring squares indexed by direction,
 * and the previous and next links that let the square sit directly in a Trove linked list.
 */
package ca.obletra.hq.optimized;

import gnu.trove.TLinkable;

public class Coord implements TLinkable {
	
	public final int x;
	public final int y;
	
	private Coord[] coordInDirection;
	
	public Coord (int x, int y) {
		this.x = x;
		this.y = y;
		
		// Seven slots, one per direction index; an unset slot stays null, meaning no neighbour
		// that way.
		coordInDirection = new Coord[7];
	}
	
	public int getX () {
		return this.x;
	}
	
	public int getY () {
		return this.y;
	}
	
	public Coord getCoordInDirection (int direction) {
		return coordInDirection[direction];
	}
	
	public void setCoordInDirection (int direction, Coord coord) {
		coordInDirection[direction] = coord;
	}
	
	/**
	 * One link pair per Coord, so it can be in only one Trove list at a time.
	 */
	TLinkable troveLinkableNext;
	public TLinkable getNext() {
		return troveLinkableNext;
	}

	TLinkable troveLinkablePrevious;
	public TLinkable getPrevious() {
		return troveLinkablePrevious;
	}

	public void setNext(TLinkable linkable) {
		troveLinkableNext = linkable;
	}

	public void setPrevious(TLinkable linkable) {
		troveLinkablePrevious = linkable;
	}

}
