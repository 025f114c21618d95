/*
 * Static helpers that build Swing components and GridBagLayout constraints in one call, attaching
 * a listener where one is passed.
 */
package ca.obletra.hardquor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class hardquorSwingMaker {

    public static GridBagConstraints cell(int x, int y, String align) {
        // Single-cell shorthand for the five-argument form.
        return cell(x, y, align, 1, 1);
    }
    public static GridBagConstraints cell(int x, int y, String align, int width, int height) {
        GridBagConstraints cell = new GridBagConstraints();
        cell.gridx = x;
        cell.gridy = y;
        cell.gridwidth = width;
        cell.gridheight = height;
        // Compass codes such as N or SW set the anchor, while H, V and B set the fill, and any
        // other code keeps the GridBagConstraints defaults. One code sets only one of the two, so
        // "H" fills horizontally and keeps the default center anchor.
        if (align.equals("C")) {cell.anchor = GridBagConstraints.CENTER;}
        else if (align.equals("N")) {cell.anchor = GridBagConstraints.NORTH;}
        else if (align.equals("NE")) {cell.anchor =GridBagConstraints.NORTHEAST;}
        else if (align.equals("E")) {cell.anchor = GridBagConstraints.EAST;}
        else if (align.equals("SE")) {cell.anchor = GridBagConstraints.SOUTHEAST;}
        else if (align.equals("S")) {cell.anchor = GridBagConstraints.SOUTH;}
        else if (align.equals("SW")) {cell.anchor = GridBagConstraints.SOUTHWEST;}
        else if (align.equals("W")) {cell.anchor = GridBagConstraints.WEST;}
        else if (align.equals("NW")) {cell.anchor = GridBagConstraints.NORTHWEST;}
        else if (align.equals("H")) {cell.fill = GridBagConstraints.HORIZONTAL;}
        else if (align.equals("V")) {cell.fill = GridBagConstraints.VERTICAL;}
        else if (align.equals("B")) {cell.fill = GridBagConstraints.BOTH;}
        return cell;
    }

    public static JButton button(String label, ActionListener listener) {
        JButton button = new JButton(label);
        button.addActionListener(listener);
        return button;
    }

    public static JTextField textField(String text, int columns) {
        return new JTextField(text, columns);
    }
    /**
     * The listener fires when Enter is pressed in the field.
     */
    public static JTextField textField(String text, int columns, ActionListener listener) {
        JTextField textField = new JTextField(text, columns);
        textField.addActionListener(listener);
        return textField;
    }

    public static JTextArea textArea(int columns, int rows) {
        // JTextArea takes rows before columns, so the arguments are swapped to keep this class's
        // columns-first order.
        return new JTextArea(rows, columns);
    }

    public static JScrollPane scrollPane(Component view) {
        // Wraps the view so it scrolls when it is larger than the viewport.
        return new JScrollPane(view);
    }

    public static JLabel label(String text) {
        return new JLabel(text);
    }

    public static JComboBox comboBox(boolean editable) {
        JComboBox comboBox = new JComboBox();
        comboBox.setEditable(editable);
        return comboBox;
    }

}
