/*
 * Shows an element's name as one labelled property row and writes edited values back as the
 * element's name.
 */
package com.garvato.modelio.utils.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.utils.externalisation.Messages;

public class DefaultProperty implements IPropertyContent {
	@Override
	public void changeProperty(IModelElement element, int row, String value) {
		// Only row 1 renames the element; other rows change nothing.
		switch (row) {
		case 1:
			element.setName(value);
			break;
		}
	}

	@Override
	public void update(IModelElement element, IMdacPropertyTable table) {
		 table.addProperty(Messages.getString("PROPERTY_Default"), element.getName()); //$NON-NLS-1$
	}

}
