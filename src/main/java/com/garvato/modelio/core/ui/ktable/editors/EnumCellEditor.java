/*
 * Edits an enumeration cell with a read-only combo: the constructor reads the constants of the
 * current value's enumeration, createControl lists them by toString in declaration order, and
 * close writes the constant at the selected index back to the model.
 */
package com.garvato.modelio.core.ui.ktable.editors;

import de.kupzog.ktable.KTableCellEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Control;

/**
 * Cell editor of an enumeration value: a choice among the constants of the value's enumeration;
 * the chosen constant is written to the model.
 */
public class EnumCellEditor extends KTableCellEditor {

    private final Object[] constants;

    private CCombo combo;

    /**
     * @param value the current value, an enumeration constant
     */
    public EnumCellEditor(Object value) {
        // A null value gives no constants, so the combo is empty and close writes nothing.
        this.constants = value != null ? ((Enum<?>) value).getDeclaringClass().getEnumConstants() : new Object[0];
    }

    @Override
    public int getActivationSignals() {
        return SINGLECLICK | KEY_RETURN_AND_SPACE;
    }

    @Override
    protected Control createControl() {
        this.combo = new CCombo(this.m_Table, SWT.READ_ONLY);
        for (Object constant : this.constants) {
            this.combo.add(constant.toString());
        }
        this.combo.addKeyListener(this.keyListener);
        this.combo.addTraverseListener(this.travListener);
        return this.combo;
    }

    @Override
    public void setContent(Object content) {
        // Selects the entry whose constant equals the content; null or a constant of another
        // enumeration selects nothing.
        for (int i = 0; i < this.constants.length; i++) {
            if (this.constants[i].equals(content)) {
                this.combo.select(i);
            }
        }
    }

    @Override
    public void close(boolean save) {
        // An index of -1, meaning nothing is selected, skips the write.
        if (save && this.combo != null && !this.combo.isDisposed() && this.combo.getSelectionIndex() >= 0) {
            this.m_Model.setContentAt(this.m_Col, this.m_Row, this.constants[this.combo.getSelectionIndex()]);
        }
        super.close(save);
        this.combo = null;
    }
}
