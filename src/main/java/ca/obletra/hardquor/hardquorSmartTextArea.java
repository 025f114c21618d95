/*
 * A text area whose writeln shows a sliding window of recent lines, tracking each line's length in
 * a ring buffer with one slot per row.
 */
package ca.obletra.hardquor;

import javax.swing.JTextArea;

public class hardquorSmartTextArea extends JTextArea {
    private int[] commentLengths;
    private StringBuffer commentText;
    private int commentCurrentFirst;

    public hardquorSmartTextArea(int columns, int rows) {
        super(rows, columns);
        commentLengths = new int[rows];
        for (int i=0; i<commentLengths.length; i++) {commentLengths[i]=0;}
        commentCurrentFirst = 0;
        commentText = new StringBuffer("");
        commentLengths[commentCurrentFirst] = 1;
    }

    public void writeln(String text) {
        commentText.append("\n").append(text);

        //drop the oldest line so only the last "rows" lines are kept
        commentText.delete(0, commentLengths[commentCurrentFirst]);
        commentLengths[commentCurrentFirst] = text.length()+1;

        commentCurrentFirst = (commentCurrentFirst+1)%commentLengths.length;
        setText(commentText.toString());
    }
}
