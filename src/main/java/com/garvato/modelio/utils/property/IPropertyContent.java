/*
 * Contract for filling a property table from a model element and writing an edited row's value
 * back.
 */
package com.garvato.modelio.utils.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

public interface IPropertyContent {

	void update(IModelElement element, IMdacPropertyTable table);

	void changeProperty(IModelElement element, int row,String value);
	

}
