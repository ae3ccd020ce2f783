/*
 * Uses the stock KTable combo editor unchanged except for the activation signals it reports.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.ktable.editors;

import de.kupzog.ktable.editors.KTableCellEditorCombo;

public class ComboCellEditor extends KTableCellEditorCombo {

	@Override
    public int getActivationSignals() {
    	return 12;
	}
	
}
