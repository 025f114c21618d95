package ca.obletra.hq.ai;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Random;

/**
 * A very simple small talk generator based on a text file. Basically it gives a random comment, and appends whatever
 * comment is added to the file. It does not process incoming commentrary
 */
public class hqSimpleTalker 
{
	
	// holds all the comments from the text file
	private ArrayList allComments;
	
	// this will be used to save the comments to the file
	private BufferedWriter commentWriter;
						  
	// Dice is always intent on rollin. I mean random. Dice are random
	protected static Random dice = new Random(System.currentTimeMillis());
	
	
	/**
	 * The constructor creates and intializes the input and output streams to the underlying text file
	 * Params: file is the name of the storage text file for the comments
	 */
	public hqSimpleTalker(String file)
	{
		// If the file cannot be read, allComments stays empty and commentWriter stays null.
		// addComment then just prints its failure line, while getComment throws because nextInt
		// gets a zero bound.
		try
		{
			//creates the comment holding object
			this.allComments = new ArrayList();
			
			// temporary reader, only used in this method
			BufferedReader commentReader = new BufferedReader(new FileReader(file));
			
			// The whole file is read and the reader closed before the append writer opens, so the
			// file is never held open twice.
			String s;
			// reads in the file		
			while((s = commentReader.readLine())!=null)
			{
				// blank lines will be ignored
				if(!(s.equals(""))) this.allComments.add(s);
			}
			
			// close the reading stream
			commentReader.close();
		
			// create a write stream
			this.commentWriter = new BufferedWriter(new FileWriter(file,true));
		}
		// something has gone wrong
		catch(Exception e)
		{
			// reports the issue to System.out
			System.out.println("SimpleTalker init failure on file: "+file);
		}
	}
	

	/**
	 * getComment is straight forward, get a random comment
	 */
	public String getComment()
	{
		// returns a random comment from the list, very very easy
		return (String)this.allComments.get(dice.nextInt(this.allComments.size()));
	}
	
	
	/**
	 * Post a new comment, very very straight forward
	 * Params: the comment to be added
	 */
	public void addComment(String comment)
	{
		// The comment goes to the file only. allComments is not updated, so getComment picks up
		// new lines only after the file is read again.
		try
		{
			// add the comment
			this.commentWriter.write(comment);
			
			// end the line
			this.commentWriter.write('\n');
			
			// just to make sure
			this.commentWriter.flush();
		}
		catch(Exception e)
		{
			// report the failure to System.out
			System.out.println("SimpleTalker file write failure");
		}
	}
}
