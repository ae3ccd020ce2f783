// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable.editors;

import de.kupzog.ktable.KTableCellEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Control;

/**
 * Choice editor of a cell; the chosen item text is written to the model.
 */
public class KTableCellEditorCombo extends KTableCellEditor {

    private String[] items = new String[0];

    protected CCombo m_Combo;

    public void setItems(String[] items) {
        this.items = items != null ? items : new String[0];
    }

    @Override
    protected Control createControl() {
        this.m_Combo = new CCombo(this.m_Table, SWT.READ_ONLY);
        this.m_Combo.setItems(this.items);
        this.m_Combo.addKeyListener(this.keyListener);
        this.m_Combo.addTraverseListener(this.travListener);
        return this.m_Combo;
    }

    @Override
    public void setContent(Object content) {
        if (this.m_Combo != null) {
            this.m_Combo.setText(content != null ? content.toString() : "");
        }
    }

    @Override
    public void close(boolean save) {
        if (save && this.m_Combo != null && !this.m_Combo.isDisposed()) {
            this.m_Model.setContentAt(this.m_Col, this.m_Row, this.m_Combo.getText());
        }
        super.close(save);
        this.m_Combo = null;
    }
}
