package com.garvato.modelio.togafarchitect.profile.utils;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * Content of the TOGAF property page for one kind of element: the rows it shows and how an edit
 * of a row changes the element.
 */
public interface IPropertyContent {
	/**
	 * @param index the row edited, 1 for the first row
	 */
	public void changeProperty(IModelElement element, int index, String value);

	public void update(IModelElement element, IMdacPropertyTable table);
}
