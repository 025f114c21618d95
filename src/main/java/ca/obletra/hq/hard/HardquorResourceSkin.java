package ca.obletra.hq.hard;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 *  An implementation of HardquorSkin that loads from the class path
 */
public class HardquorResourceSkin extends HardquorSkin
{
	// Media tracker to ensure all images are loaded
	private MediaTracker tracker;
	// used to load the resources
	private ClassLoader skinResource;
	// loaded from skin file
	protected Properties skinProperties = new Properties();

	// the content of the skin location string,
	// just before any skin resource paths
	private String skinPath;

	public static final String JAR_SKIN_PATH = "hardquorskin/";

	/**
	*  Loads a complete skin by loading 
	*                      a set of resources specified by a skin the user supplies
	*                      or by a default set, if skinResourceRaw == null
	*
	*  @param  skinResourceRaw  The location of a skin resource
	*/
	public HardquorResourceSkin( String skinResourceRaw, JFrame frame )
	{
		//*****************************************
		// Load the skin resource references
		//*****************************************
		// set up the MediaTracker which must be used to ensure
		// loading of images completes before drawing can occur
		tracker = new MediaTracker( frame );

		if( skinResourceRaw != null )
		{
			try
			{
				// Resources are looked up relative to the supplied URL itself, hence the empty
				// path. URLClassLoader treats a URL ending in '/' as a directory and any other URL
				// as a JAR file.
				skinResource = new URLClassLoader( new URL[]{ new URL( skinResourceRaw ) } );
				skinPath = "";
			}
			catch( MalformedURLException mue )
			{
				System.out.println( "skin file specified by malformed url: " + skinResourceRaw );
				System.exit( 1 );
			}
		}
		else
		{
			// default to the stored skin from the jar file
			skinResource = getClass().getClassLoader();
			skinPath = JAR_SKIN_PATH;
		}

		//******************************************
		// load the properties file
		//******************************************
		try
		{
			// A missing properties file makes getResourceAsStream return null, and Properties.load
			// then throws NullPointerException; the catch-all turns that, like any read error,
			// into a message and exit code 1.
			InputStream skinPropertiesInputStream = skinResource.getResourceAsStream( skinPath + SKIN_PROPERTIES );
			skinProperties.load( skinPropertiesInputStream );
			skinPropertiesInputStream.close();
		}
		catch( Exception e )
		{
			System.out.println( "error reading skin file: " + skinResourceRaw );
			System.exit( 1 );
		}

		// commit all the static String properties to variables
		loadSkinAttributes();
		// commit all the images to variables
		loadSkinImages();
	}

	/**
	*  Gets a specified property from the skin.
	*  @param  key  the key of the property to retrieve
	*  @return the specified property
	*/
	protected int getInt( String key )
	{
		String raw = skinProperties.getProperty( key );
		// A missing key passes null here, and parseInt throws NumberFormatException, which is not
		// caught.
		return Integer.parseInt( raw );
	}

	/**
	*  Gets a specified property from the skin.
	*  @param  key  the key of the property to retrieve
	*  @return the specified property
	*/
	protected int[] getIntArray( String key )
	{
		String raw = skinProperties.getProperty( key );
		// Space, comma and tab all separate values, so "10, 20\t30" gives {10, 20, 30}. An empty
		// value gives a zero-length array.
		StringTokenizer tokens = new StringTokenizer( raw, " ,\t" );
		int[] clean = new int[ tokens.countTokens() ];
		int currentToken = 0;
		while( tokens.hasMoreTokens() )
		{
			clean[ currentToken ] = Integer.parseInt( tokens.nextToken() );
			currentToken++;
		}
		return clean;
	}

	/**
	*  Gets a specified property from the skin.
	*  @param  key  the key of the property to retrieve
	*  @return the specified property
	*/
	protected String getString( String key )
	{
		return skinProperties.getProperty( key );
	}

	/**
	*  Gets a specified colour from the skin.
	*  @param  key  the key of the property to retrieve
	*  @return the specified property
	*/
	protected Color getColor( String key )
	{
		String color = skinProperties.getProperty( key );
		// strip off the '#' if there is one
		if( color.charAt( 0 ) == '#' )
			color = color.substring( 1 );
		// Expects six hex digits after an optional '#': "#FF8000" gives red 255, green 128, blue
		// 0. Any other length yields null instead of failing, and an empty value throws on charAt.
		if( color.length() != 6 )
			return null;
		int r = Integer.parseInt( color.substring( 0, 2 ), 16 );
		int g = Integer.parseInt( color.substring( 2, 4 ), 16 );
		int b = Integer.parseInt( color.substring( 4 ), 16 );
		return new Color( r, g, b );
	}

	/**
	*  Gets a specified image from the skin.
	*  @param  key  the key of the property to retrieve
	*  @return the image
	*/
	protected Image getImage( String key )
	{
		String imageFileName = skinProperties.getProperty( key );
		Image loadedImage = Toolkit.getDefaultToolkit().getImage( skinResource.getResource( skinPath + imageFileName ) );
		// Every image shares tracker ID 0 and is waited for before returning, so images load one
		// after another. If interrupted, the image is returned possibly incomplete.
		tracker.addImage( loadedImage, 0 );
		try
		{
			tracker.waitForID( 0 );
		}
		catch( InterruptedException ie )
		{
			System.out.println( "Interupted while loading image named: " + imageFileName );
		}
		return loadedImage;
	}
}
