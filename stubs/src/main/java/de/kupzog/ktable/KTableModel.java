// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable;

/**
 * Content of a {@link KTable}, addressed by (column, row).
 */
public interface KTableModel {
    Object getContentAt(int col, int row);

    void setContentAt(int col, int row, Object value);

    KTableCellEditor getCellEditor(int col, int row);

    KTableCellRenderer getCellRenderer(int col, int row);

    int getRowCount();

    int getColumnCount();

    int getColumnWidth(int col);

    void setColumnWidth(int col, int width);

    int getRowHeight(int row);

    int getRowHeightMinimum();

    int getFixedHeaderRowCount();

    int getFixedHeaderColumnCount();

    int getFixedSelectableRowCount();

    int getFixedSelectableColumnCount();

    boolean isColumnResizable(int col);

    boolean isRowResizable(int row);

    String getTooltipAt(int col, int row);
}
