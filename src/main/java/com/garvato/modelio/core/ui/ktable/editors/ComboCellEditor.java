package com.garvato.modelio.core.ui.ktable.editors;

import de.kupzog.ktable.editors.KTableCellEditorCombo;

/**
 * Choice cell editor of the property tables: the chosen item is written as a String.
 */
public class ComboCellEditor extends KTableCellEditorCombo {
    @Override
    public int getActivationSignals() {
        return SINGLECLICK | KEY_RETURN_AND_SPACE;
    }
}
