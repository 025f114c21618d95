package ca.galdanex.jfeldste;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Handles the skin button: the user picks a skin file whose lines name the board images, and the
 * panel's images are replaced.
 */
class FileOpenListener implements ActionListener {
	JFrame f;
	JLabel fl;
	hqImagePanel p;

	public FileOpenListener(JFrame frame, hqImagePanel imagePanel,
			JLabel fileLabel) {
		f = frame;
		fl = fileLabel;
		p = imagePanel;
	}

	public void actionPerformed(ActionEvent e) {
		// Create a file dialog window for choosing files
		FileDialog fd = new FileDialog(f, "Open");

		// Display the file dialog
		fd.show();

		// Get user's choice
		String fileName = fd.getFile();
		String Directory = fd.getDirectory();
		System.out.println(fileName);
		String dirFileName = Directory + fileName;

		// getFile() returns null when the dialog is cancelled, so cancelling leaves the skin
		// unchanged.
		if (fileName != null) {
			// Show the chosen skin name
			fl.setText(" " + fileName.substring(0, Math.min(10, fileName.length())) + "...");
			try {
				// Open the skin file
				BufferedReader in = new BufferedReader(new FileReader(
						dirFileName));

				// Read the name of the the background file.
				// get that file and construct an image contained within it.
				p.background = Toolkit.getDefaultToolkit().getImage(
						in.readLine());

				// Read the name of the space file.
				// get that file and construct an image contained within it.
				p.space = Toolkit.getDefaultToolkit().getImage(in.readLine());

				// The third line names the image for the first and last board rows.
				p.space2 = Toolkit.getDefaultToolkit().getImage(in.readLine());

				// close file reader
				in.close();
			}

			catch (IOException ex) {
				// Print an error message if unable to read skin file
				ex.printStackTrace();
				// and keep the skin in use
				return;
			}

			// in any event, use the image to draw the background
			p.repaint();
		}
	}
}
