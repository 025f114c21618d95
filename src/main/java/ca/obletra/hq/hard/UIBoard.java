/*
 * Board that records each wall placed through the four-coordinate makeMove in a sorted set and
 * drops it again on unMove. It wraps hardquorSimpleBoard's move, legality, turn and location
 * queries in synchronized methods, so those calls share this object's lock.
 */
package ca.obletra.hq.hard;

import ca.obletra.hardquor.Move;
import ca.obletra.hardquor.WalkMove;
import ca.obletra.hardquor.WallMove;
import ca.obletra.hardquor.hardquorSimpleBoard;

import java.util.TreeSet;

public class UIBoard extends hardquorSimpleBoard
{
	/**
	 * Sorted by WallMove's natural ordering, so WallMove must be comparable; unMove finds a wall
	 * by comparing it with a newly built WallMove from the same four coordinates.
	 */
	TreeSet wallsPlaced;

	public UIBoard()
	{
		wallsPlaced = new TreeSet();
	}

	public UIBoard( hardquorSimpleBoard other )
	{
		super( other );
		wallsPlaced = new TreeSet();
	}

	public UIBoard( int width, int height, int playerStartWalls )
	{
		super( width, height, playerStartWalls );
		wallsPlaced = new TreeSet();
	}

	public void makeMove( final int[] firstStart, final int[] firstEnd, 
			      final int[] secondStart, final int[] secondEnd )
	{
		wallsPlaced.add( new WallMove( firstStart, firstEnd, secondStart, secondEnd ) );
		super.makeMove( firstStart, firstEnd, secondStart, secondEnd );
	}

	public void unMove( final int[] firstStart, final int[] firstEnd, 
			    final int[] secondStart, final int[] secondEnd )
	{
		wallsPlaced.remove( new WallMove( firstStart, firstEnd, secondStart, secondEnd ) );
		super.unMove( firstStart, firstEnd, secondStart, secondEnd );
	}

	/**
	 * Returns the live set itself, so later makeMove and unMove calls show through it.
	 */
	public synchronized TreeSet getWallsPlaced()
	{
		return wallsPlaced;
	}
	
	public synchronized void makeMove( final Move move )
	{
		super.makeMove( move );
	}

	public synchronized int isLegalMove( final Move move )
	{
		return super.isLegalMove( move );
	}

	public synchronized int isLegalMove( final WallMove move )
	{
		return super.isLegalMove( move );
	}

	public synchronized int isLegalMove( final WalkMove move )
	{
		return super.isLegalMove( move );
	}

	public synchronized int getTurn()
	{
		return super.getTurn();
	}

	public synchronized int[] getPlayerLocation( final int playerNumber )
	{
		return super.getPlayerLocation( playerNumber );
	}
}
