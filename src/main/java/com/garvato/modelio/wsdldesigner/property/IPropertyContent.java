/*
 * Contract shared by property handlers: update fills the table for an element, and changeProperty
 * applies an edit to one numbered row.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

public interface IPropertyContent {
    public void changeProperty(IModelElement element, int row, String value);

    public void update(final IModelElement element, IMdacPropertyTable table);
}
