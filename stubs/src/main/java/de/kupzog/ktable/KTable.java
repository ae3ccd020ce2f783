// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A table drawn cell by cell from a {@link KTableModel}: the model gives contents, renderers,
 * editors and sizes. Rows and columns below the fixed header counts are drawn as headers.
 */
public class KTable extends Canvas {

    private KTableModel model;

    private int selectedCol = -1;

    private int selectedRow = -1;

    private KTableCellEditor cellEditor;

    private final List<KTableCellSelectionListener> selectionListeners = new ArrayList<KTableCellSelectionListener>();

    public KTable(Composite parent, int style) {
        super(parent, style | SWT.NO_BACKGROUND | SWT.DOUBLE_BUFFERED);
        addListener(SWT.Paint, this::onPaint);
        addListener(SWT.KeyDown, this::onKeyDown);
        addListener(SWT.Traverse, e -> e.doit = e.detail != SWT.TRAVERSE_ARROW_NEXT && e.detail != SWT.TRAVERSE_ARROW_PREVIOUS
                && e.detail != SWT.TRAVERSE_RETURN);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDown(MouseEvent e) {
                onMouseDown(e, false);
            }

            @Override
            public void mouseDoubleClick(MouseEvent e) {
                onMouseDown(e, true);
            }
        });
        addMouseTrackListener(new MouseTrackAdapter() {
            @Override
            public void mouseHover(MouseEvent e) {
                Point cell = getCellForCoordinates(e.x, e.y);
                setToolTipText(cell != null ? KTable.this.model.getTooltipAt(cell.x, cell.y) : null);
            }
        });
    }

    public void setModel(KTableModel model) {
        if (this.cellEditor != null) {
            this.cellEditor.close(false);
        }
        this.model = model;
        this.selectedCol = -1;
        this.selectedRow = -1;
        redraw();
    }

    public KTableModel getModel() {
        return this.model;
    }

    public void addCellSelectionListener(KTableCellSelectionListener listener) {
        this.selectionListeners.add(listener);
    }

    /**
     * Selects a cell and tells the selection listeners.
     */
    public void setSelection(int col, int row, boolean scroll) {
        // The scroll argument is ignored here, because this stub has no scroll bars and always
        // draws from the top left corner; KTable itself scrolls the table when it is true so that
        // the chosen cell comes into view.
        this.selectedCol = col;
        this.selectedRow = row;
        redraw();
        for (KTableCellSelectionListener listener : new ArrayList<KTableCellSelectionListener>(this.selectionListeners)) {
            if (isFixed(col, row)) {
                listener.fixedCellSelected(col, row, 0);
            } else {
                listener.cellSelected(col, row, 0);
            }
        }
    }

    /**
     * @return the area of a cell, in table coordinates
     */
    public Rectangle getCellRect(int col, int row) {
        int x = 0;
        for (int c = 0; c < col; c++) {
            x += this.model.getColumnWidth(c);
        }
        int y = 0;
        for (int r = 0; r < row; r++) {
            y += this.model.getRowHeight(r);
        }
        return new Rectangle(x, y, this.model.getColumnWidth(col), this.model.getRowHeight(row));
    }

    /**
     * @return the cell at a point (x: column, y: row), null outside the cells
     */
    public Point getCellForCoordinates(int x, int y) {
        if (this.model == null) {
            return null;
        }
        int col = -1;
        int left = 0;
        for (int c = 0; c < this.model.getColumnCount(); c++) {
            left += this.model.getColumnWidth(c);
            if (x < left) {
                col = c;
                break;
            }
        }
        int row = -1;
        int top = 0;
        for (int r = 0; r < this.model.getRowCount(); r++) {
            top += this.model.getRowHeight(r);
            if (y < top) {
                row = r;
                break;
            }
        }
        return col < 0 || row < 0 ? null : new Point(col, row);
    }

    void setCellEditor(KTableCellEditor editor) {
        this.cellEditor = editor;
    }

    private boolean isFixed(int col, int row) {
        return row < this.model.getFixedHeaderRowCount() || col < this.model.getFixedHeaderColumnCount();
    }

    private void onPaint(Event e) {
        GC gc = e.gc;
        Rectangle area = getClientArea();
        gc.setBackground(getBackground());
        gc.fillRectangle(area);
        if (this.model == null) {
            return;
        }
        int y = 0;
        for (int row = 0; row < this.model.getRowCount() && y < area.height; row++) {
            int height = this.model.getRowHeight(row);
            int x = 0;
            for (int col = 0; col < this.model.getColumnCount() && x < area.width; col++) {
                int width = this.model.getColumnWidth(col);
                KTableCellRenderer renderer = this.model.getCellRenderer(col, row);
                if (renderer != null) {
                    boolean focus = col == this.selectedCol && row == this.selectedRow;
                    renderer.drawCell(gc, new Rectangle(x, y, width, height), col, row, this.model.getContentAt(col, row), focus,
                            isFixed(col, row), false, this.model);
                }
                x += width;
            }
            y += height;
        }
    }

    private void onMouseDown(MouseEvent e, boolean doubleClick) {
        Point cell = getCellForCoordinates(e.x, e.y);
        if (cell == null || e.button != 1) {
            return;
        }
        if (!doubleClick) {
            setSelection(cell.x, cell.y, false);
        }
        openEditor(cell.x, cell.y, doubleClick ? KTableCellEditor.DOUBLECLICK : KTableCellEditor.SINGLECLICK, null);
    }

    private void onKeyDown(Event e) {
        if (this.model == null || this.selectedRow < 0) {
            return;
        }
        switch (e.keyCode) {
        case SWT.ARROW_UP:
            moveSelection(0, -1);
            return;
        case SWT.ARROW_DOWN:
            moveSelection(0, 1);
            return;
        case SWT.ARROW_LEFT:
            moveSelection(-1, 0);
            return;
        case SWT.ARROW_RIGHT:
            moveSelection(1, 0);
            return;
        default:
            break;
        }
        if (e.character == SWT.CR || e.character == ' ') {
            openEditor(this.selectedCol, this.selectedRow, KTableCellEditor.KEY_RETURN_AND_SPACE, null);
        } else if (e.character >= ' ' && e.character != SWT.DEL) {
            openEditor(this.selectedCol, this.selectedRow, KTableCellEditor.KEY_ANY, String.valueOf(e.character));
        }
    }

    private void moveSelection(int dCol, int dRow) {
        int col = Math.max(0, Math.min(this.model.getColumnCount() - 1, this.selectedCol + dCol));
        int row = Math.max(0, Math.min(this.model.getRowCount() - 1, this.selectedRow + dRow));
        setSelection(col, row, true);
    }

    private void openEditor(int col, int row, int signal, String typed) {
        if (this.cellEditor != null || isFixed(col, row)) {
            return;
        }
        KTableCellEditor editor = this.model.getCellEditor(col, row);
        if (editor != null && (editor.getActivationSignals() & signal) != 0) {
            editor.open(this, col, row, getCellRect(col, row));
            if (typed != null) {
                editor.setContent(typed);
            }
        }
    }
}
