// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable.renderers;

/**
 * Draws a cell as the text of its content.
 */
public class TextCellRenderer extends DefaultCellRenderer {

    public TextCellRenderer(int style) {
        super(style);
    }
}
