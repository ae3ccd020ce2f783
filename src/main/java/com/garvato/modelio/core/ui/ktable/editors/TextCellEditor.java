package com.garvato.modelio.core.ui.ktable.editors;

import de.kupzog.ktable.editors.KTableCellEditorText2;

/**
 * Text cell editor of the property tables, opened by a click or by typing.
 */
public class TextCellEditor extends KTableCellEditorText2 {
    @Override
    public int getActivationSignals() {
        return SINGLECLICK | KEY_ANY | KEY_RETURN_AND_SPACE;
    }
}
