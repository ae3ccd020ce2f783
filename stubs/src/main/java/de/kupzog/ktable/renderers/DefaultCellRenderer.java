// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable.renderers;

import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * Draws a cell as its background and the text of its content. The alignment value centres the
 * text horizontally when one of its two low bits is set, else the text is left aligned; it is
 * always centred vertically. The selected cell is drawn with the selection colours.
 */
public class DefaultCellRenderer implements KTableCellRenderer {

    protected Color foreground;

    protected Color background;

    protected int alignment;

    public DefaultCellRenderer(int style) {
    }

    public void setForeground(Color color) {
        this.foreground = color;
    }

    public void setBackground(Color color) {
        this.background = color;
    }

    public Color getForeground() {
        return this.foreground != null ? this.foreground : Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
    }

    public Color getBackground() {
        return this.background != null ? this.background : Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    @Override
    public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, boolean fixed, boolean clicked, KTableModel model) {
        Display display = Display.getCurrent();
        gc.setBackground(focus ? display.getSystemColor(SWT.COLOR_LIST_SELECTION) : getBackground());
        gc.setForeground(focus ? display.getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT) : getForeground());
        gc.fillRectangle(rect);
        drawText(gc, rect, toText(content));
        drawGrid(gc, rect);
    }

    protected String toText(Object content) {
        return content != null ? content.toString() : "";
    }

    protected void drawText(GC gc, Rectangle rect, String text) {
        Point extent = gc.textExtent(text);
        int x = (this.alignment & 0x03) != 0 ? rect.x + Math.max(2, (rect.width - extent.x) / 2) : rect.x + 3;
        int y = rect.y + Math.max(0, (rect.height - extent.y) / 2);
        gc.setClipping(rect);
        gc.drawText(text, x, y, true);
        gc.setClipping((Rectangle) null);
    }

    protected void drawGrid(GC gc, Rectangle rect) {
        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
        gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
        gc.drawLine(rect.x + rect.width - 1, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
    }
}
