// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable.renderers;

import de.kupzog.ktable.KTableModel;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Draws a Boolean cell as a check box, checked for true.
 */
public class CheckableCellRenderer extends DefaultCellRenderer {

    public CheckableCellRenderer(int style) {
        super(style);
    }

    @Override
    public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, boolean fixed, boolean clicked, KTableModel model) {
        gc.setBackground(getBackground());
        gc.fillRectangle(rect);
        int size = Math.min(11, rect.height - 4);
        int x = (this.alignment & 0x03) != 0 ? rect.x + (rect.width - size) / 2 : rect.x + 3;
        int y = rect.y + (rect.height - size) / 2;
        gc.setForeground(getForeground());
        gc.drawRectangle(x, y, size, size);
        if (Boolean.TRUE.equals(content) || "true".equals(content)) {
            gc.drawLine(x + 2, y + size / 2, x + size / 2, y + size - 2);
            gc.drawLine(x + size / 2, y + size - 2, x + size - 2, y + 2);
        }
        drawGrid(gc, rect);
    }
}
