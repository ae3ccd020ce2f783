// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable.editors;

import de.kupzog.ktable.KTableCellEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Text editor of a cell; the text is written to the model as a String.
 */
public class KTableCellEditorText2 extends KTableCellEditor {

    protected Text m_Text;

    @Override
    protected Control createControl() {
        this.m_Text = new Text(this.m_Table, SWT.NONE);
        this.m_Text.addKeyListener(this.keyListener);
        this.m_Text.addTraverseListener(this.travListener);
        return this.m_Text;
    }

    @Override
    public void setContent(Object content) {
        if (this.m_Text != null) {
            this.m_Text.setText(content != null ? content.toString() : "");
            this.m_Text.setSelection(this.m_Text.getText().length());
        }
    }

    @Override
    public void close(boolean save) {
        if (save && this.m_Text != null && !this.m_Text.isDisposed()) {
            this.m_Model.setContentAt(this.m_Col, this.m_Row, this.m_Text.getText());
        }
        super.close(save);
        this.m_Text = null;
    }
}
