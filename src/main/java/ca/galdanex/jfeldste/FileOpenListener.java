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
	JFrame frame;
	JLabel fileLabel;
	hqImagePanel imagePanel;

	public FileOpenListener(JFrame frame, hqImagePanel imagePanel,
			JLabel fileLabel) {
		this.frame = frame;
		this.fileLabel = fileLabel;
		this.imagePanel = imagePanel;
	}

	public void actionPerformed(ActionEvent e) {
		// Create a file dialog window for choosing files
		FileDialog fd = new FileDialog(frame, "Open");

		// Display the file dialog
		fd.show();

		// Get user's choice
		String fileName = fd.getFile();
		String directory = fd.getDirectory();
		System.out.println(fileName);
		String dirFileName = directory + fileName;

		// getFile() returns null when the dialog is cancelled, so cancelling leaves the skin
		// unchanged.
		if (fileName != null) {
			// Show the chosen skin name
			fileLabel.setText(" " + fileName.substring(0, Math.min(10, fileName.length())) + "...");
			try {
				// Open the skin file
				BufferedReader in = new BufferedReader(new FileReader(
						dirFileName));

				// Read the name of the the background file.
				// get that file and construct an image contained within it.
				imagePanel.background = Toolkit.getDefaultToolkit().getImage(
						in.readLine());

				// Read the name of the space file.
				// get that file and construct an image contained within it.
				imagePanel.space = Toolkit.getDefaultToolkit().getImage(in.readLine());

				// The third line names the image for the first and last board rows.
				imagePanel.space2 = Toolkit.getDefaultToolkit().getImage(in.readLine());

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
			imagePanel.repaint();
		}
	}
}
