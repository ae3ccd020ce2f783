package com.garvato.modelio.core.ui.ktable.editors;

import de.kupzog.ktable.editors.KTableCellEditorCheckbox;

/**
 * Boolean cell editor of the property tables: a click flips the value.
 */
public class CheckboxCellEditor extends KTableCellEditorCheckbox {
}
