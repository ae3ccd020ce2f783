// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable;

import java.util.HashMap;
import java.util.Map;

/**
 * Model base: subclasses give the content, editors and renderers through the doGet/doSet
 * methods and the initial sizes; column widths changed later are kept here.
 */
public abstract class KTableDefaultModel implements KTableModel {

    private final Map<Integer, Integer> columnWidths = new HashMap<Integer, Integer>();

    public KTableDefaultModel() {
    }

    public abstract Object doGetContentAt(int col, int row);

    public abstract void doSetContentAt(int col, int row, Object value);

    public abstract KTableCellEditor doGetCellEditor(int col, int row);

    public abstract KTableCellRenderer doGetCellRenderer(int col, int row);

    public abstract int doGetRowCount();

    public abstract int doGetColumnCount();

    public abstract int getInitialColumnWidth(int column);

    public abstract int getInitialRowHeight(int row);

    @Override
    public Object getContentAt(int col, int row) {
        return doGetContentAt(col, row);
    }

    @Override
    public void setContentAt(int col, int row, Object value) {
        doSetContentAt(col, row, value);
    }

    @Override
    public KTableCellEditor getCellEditor(int col, int row) {
        return doGetCellEditor(col, row);
    }

    @Override
    public KTableCellRenderer getCellRenderer(int col, int row) {
        return doGetCellRenderer(col, row);
    }

    @Override
    public int getRowCount() {
        return doGetRowCount();
    }

    @Override
    public int getColumnCount() {
        return doGetColumnCount();
    }

    @Override
    public int getColumnWidth(int col) {
        Integer width = this.columnWidths.get(col);
        return width != null ? width : getInitialColumnWidth(col);
    }

    @Override
    public void setColumnWidth(int col, int width) {
        this.columnWidths.put(col, width);
    }

    @Override
    public int getRowHeight(int row) {
        return Math.max(getInitialRowHeight(row), getRowHeightMinimum());
    }

    @Override
    public int getRowHeightMinimum() {
        return 0;
    }

    @Override
    public boolean isColumnResizable(int col) {
        return true;
    }

    @Override
    public boolean isRowResizable(int row) {
        return true;
    }

    @Override
    public String getTooltipAt(int col, int row) {
        Object content = getContentAt(col, row);
        return content != null ? content.toString() : null;
    }
}
