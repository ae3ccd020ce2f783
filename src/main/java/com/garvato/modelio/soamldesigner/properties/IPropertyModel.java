package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;

/**
 * The SoaML properties of one kind of element, as the SoaML property page shows and edits them.
 */
public interface IPropertyModel
{
    /**
     * Changes the property shown at this row (rows start at 1).
     */
    void changeProperty(int row, String value);

    /**
     * Fills the table with the properties of the element.
     */
    void update(IMdacPropertyTable table);
}
