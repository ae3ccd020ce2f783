// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable.renderers;

import de.kupzog.ktable.KTableModel;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Draws a header cell: its text over its background, never as selected.
 */
public class FixedCellRenderer extends DefaultCellRenderer {

    public FixedCellRenderer(int style) {
        super(style);
    }

    @Override
    public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, boolean fixed, boolean clicked, KTableModel model) {
        gc.setBackground(getBackground());
        gc.setForeground(getForeground());
        gc.fillRectangle(rect);
        drawText(gc, rect, toText(content));
        drawGrid(gc, rect);
    }
}
