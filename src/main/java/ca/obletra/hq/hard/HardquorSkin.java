package ca.obletra.hq.hard;

import java.awt.Color;
import java.awt.Image;

/**
 *  The class represents a skin, which allows the user to completely customize
 *  the look and feel
 */
public abstract class HardquorSkin
{
	/**
	*  The specified properties file to load attributes from
	*/
	public static final String SKIN_PROPERTIES = "hardquorskin.properties";

	// attributes for the skin
	public int PANEL_HEIGHT;
	/**
	 * These fields keep Java defaults (0 or null) until loadSkinAttributes runs. Each takes the
	 * property of the same name.
	 */
	public int PANEL_WIDTH;
	public String PANEL_TITLE;
	public int[][] HOT_SPOT_ROWS;
	public int[][] HOT_SPOT_COLS;
	public int[]   PLAYER_LOC_ROWS;
	public int[]   PLAYER_LOC_COLS;
	public int[]   WALL_VERTICAL_Y;
	public int[]   WALL_VERTICAL_X;
	public int[]   WALL_HORIZONTAL_Y;
	public int[]   WALL_HORIZONTAL_X;
	public int     WALL_HORIZONTAL_WIDTH;
	public int     WALL_HORIZONTAL_HEIGHT;
	public int     WALL_VERTICAL_WIDTH;
	public int     WALL_VERTICAL_HEIGHT;
	public int	   HOT_SPOT_WALL_PADDING;
	public int     COUNT_PLAYER_ONE_X;
	public int     COUNT_PLAYER_ONE_Y;
	public int     COUNT_PLAYER_TWO_X;
	public int     COUNT_PLAYER_TWO_Y;

	// Skin Image attributes
	public Image IMAGE_BOARD;
	public Image IMAGE_PLAYER_ONE;
	public Image IMAGE_PLAYER_TWO;
	public Image IMAGE_PLAYER_ONE_SHADOW;
	public Image IMAGE_PLAYER_TWO_SHADOW;
	public Image IMAGE_LEGAL_WALK;
	public Image[] IMAGE_COUNT;

	// Skin Color attributes
	public Color COLOUR_WALL;
	public Color COLOUR_SHADOW_WALL_LEGAL;
	public Color COLOUR_SHADOW_WALL_ILLEGAL;

	/**
	*  Dummy constructor, subclasses should handle any necessary skin loading
	*/
	protected HardquorSkin()
	{
		// Dummy Constructor
	}

	/**
	*  Sets all the attributes of the superclass, based on the properties file
	*/
	protected void loadSkinAttributes()
	{
		// Runs every abstract getter, so the subclass must have its source ready first. Calling
		// this from HardquorSkin's constructor would run before subclass field initializers, such
		// as the properties object.
		PANEL_HEIGHT = getInt( "PANEL_HEIGHT" );
		PANEL_WIDTH = getInt( "PANEL_WIDTH" );
		PANEL_TITLE = getString( "PANEL_TITLE" );
		// Index 0 holds the start values and index 1 the finish values. The two arrays are read
		// separately, so their lengths can differ.
		HOT_SPOT_ROWS = new int[][]{ getIntArray( "HOT_SPOT_ROWS_START" ), getIntArray( "HOT_SPOT_ROWS_FINISH" ) };
		HOT_SPOT_COLS = new int[][]{ getIntArray( "HOT_SPOT_COLS_START" ), getIntArray( "HOT_SPOT_COLS_FINISH" ) };
		PLAYER_LOC_ROWS = getIntArray( "PLAYER_LOC_ROWS" );
		PLAYER_LOC_COLS = getIntArray( "PLAYER_LOC_COLS" );
		WALL_VERTICAL_Y = getIntArray( "WALL_VERTICAL_Y" );
		WALL_VERTICAL_X = getIntArray( "WALL_VERTICAL_X" );
		WALL_HORIZONTAL_Y = getIntArray( "WALL_HORIZONTAL_Y" );
		WALL_HORIZONTAL_X = getIntArray( "WALL_HORIZONTAL_X" );
		WALL_HORIZONTAL_WIDTH = getInt( "WALL_HORIZONTAL_WIDTH" );
		WALL_HORIZONTAL_HEIGHT = getInt( "WALL_HORIZONTAL_HEIGHT" );
		WALL_VERTICAL_WIDTH = getInt( "WALL_VERTICAL_WIDTH" );
		WALL_VERTICAL_HEIGHT = getInt( "WALL_VERTICAL_HEIGHT" );
		HOT_SPOT_WALL_PADDING = getInt( "HOT_SPOT_WALL_PADDING" );
		COUNT_PLAYER_ONE_X = getInt( "COUNT_PLAYER_ONE_X" );
		COUNT_PLAYER_ONE_Y = getInt( "COUNT_PLAYER_ONE_Y" );
		COUNT_PLAYER_TWO_X = getInt( "COUNT_PLAYER_TWO_X" );
		COUNT_PLAYER_TWO_Y = getInt( "COUNT_PLAYER_TWO_Y" );

		// Skin Color attributes
		COLOUR_WALL = getColor( "COLOUR_WALL" );
		COLOUR_SHADOW_WALL_LEGAL = getColor( "COLOUR_SHADOW_WALL_LEGAL" );
		COLOUR_SHADOW_WALL_ILLEGAL = getColor( "COLOUR_SHADOW_WALL_ILLEGAL" );
	}
	
	/**
	*  Loads all the images from attributes
	*/
	protected void loadSkinImages()
	{
		// Each getImage call in the resource skin waits for its image, so all images are loaded
		// when this returns.
		IMAGE_BOARD = getImage( "IMAGE_BOARD" );
		IMAGE_PLAYER_ONE = getImage( "IMAGE_PLAYER_ONE" );
		IMAGE_PLAYER_TWO = getImage( "IMAGE_PLAYER_TWO" );
		IMAGE_PLAYER_ONE_SHADOW = getImage( "IMAGE_PLAYER_ONE_SHADOW" );
		IMAGE_PLAYER_TWO_SHADOW = getImage( "IMAGE_PLAYER_TWO_SHADOW" );
		IMAGE_LEGAL_WALK = getImage( "IMAGE_LEGAL_WALK" );
		// Eleven slots, 0 to 10. Slot n is read from key IMAGE_COUNT_nn with two digits, e.g. slot
		// 7 from IMAGE_COUNT_07.
		IMAGE_COUNT = new Image[ 11 ];
		IMAGE_COUNT[ 0 ] = getImage( "IMAGE_COUNT_00" );
		IMAGE_COUNT[ 1 ] = getImage( "IMAGE_COUNT_01" );
		IMAGE_COUNT[ 2 ] = getImage( "IMAGE_COUNT_02" );
		IMAGE_COUNT[ 3 ] = getImage( "IMAGE_COUNT_03" );
		IMAGE_COUNT[ 4 ] = getImage( "IMAGE_COUNT_04" );
		IMAGE_COUNT[ 5 ] = getImage( "IMAGE_COUNT_05" );
		IMAGE_COUNT[ 6 ] = getImage( "IMAGE_COUNT_06" );
		IMAGE_COUNT[ 7 ] = getImage( "IMAGE_COUNT_07" );
		IMAGE_COUNT[ 8 ] = getImage( "IMAGE_COUNT_08" );
		IMAGE_COUNT[ 9 ] = getImage( "IMAGE_COUNT_09" );
		IMAGE_COUNT[ 10 ] = getImage( "IMAGE_COUNT_10" );
	}

	/**
	*  Gets a specified image from the skin.  This image method must be overriden to retrieve data
	*           from a skin source of some kind
	*
	*  @param  key  the key of the property to retrieve
	*                    the image
	*/
	protected abstract Image getImage( String key );

	/**
	*  Gets a specified property from the skin.  This method must be overriden to retrieve data
	*           from a skin source of some kind
	*
	*  @param  key  the key of the property to retrieve
	*                    the specified property
	*/
	protected abstract int getInt( String key );

	/**
	*  Gets a specified property from the skin.  This method must be overriden to retrieve data
	*           from a skin source of some kind
	*
	*  @param  key  the key of the property to retrieve
	*                    the specified property
	*/
	protected abstract int[] getIntArray( String key );

	/**
	*  Gets a specified property from the skin.  This method must be overriden to retrieve data
	*           from a skin source of some kind
	*
	*  @param  key  the key of the property to retrieve
	*                    the specified property
	*/
	protected abstract String getString( String key );

	/**
	*  Gets a specified colour from the skin.  This method must be overriden to retrieve data
	*           from a skin source of some kind
	*
	*  @param  key  the key of the property to retrieve
	*                    the specified property
	*/
	protected abstract Color getColor( String key );
}
