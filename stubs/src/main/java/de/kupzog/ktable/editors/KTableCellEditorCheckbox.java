// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable.editors;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;

/**
 * Boolean editor of a cell: opening it flips the Boolean value of the cell.
 */
public class KTableCellEditorCheckbox extends KTableCellEditor {

    @Override
    public int getActivationSignals() {
        return SINGLECLICK | KEY_RETURN_AND_SPACE;
    }

    @Override
    protected Control createControl() {
        return null;
    }

    @Override
    public void setContent(Object content) {
    }

    @Override
    public void open(KTable table, int col, int row, Rectangle rect) {
        super.open(table, col, row, rect);
        Object value = this.m_Model.getContentAt(col, row);
        this.m_Model.setContentAt(col, row, Boolean.valueOf(!Boolean.TRUE.equals(value)));
        close(false);
    }
}
