/*
 * Holds two wall flags for one board square; once set they stay set, since nothing here clears
 * them.
 */
package ca.galdanex.jfeldste;

class squareWalls {
	private boolean right =false;
	private boolean bottom =false;

	public squareWalls(){
		
	}
	
	public void setRight(){
		right = true;
	}
	
	public void setBottom(){
		bottom = true;
	}
	
	public boolean getRight(){
		return right;
	}
	
	public boolean getBottom(){
		return bottom;
	}
}
