package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;

import java.util.ArrayList;

/**
 * The C++ properties of one kind of element, shown as rows of the module property table.
 */
interface IPropertyModel {

    /**
     * @return the properties, in row order.
     */
    ArrayList<String> getProperties();

    /**
     * Changes the property of a row (starting at 1) to the new value.
     */
    void changeProperty(int row, String value);

    /**
     * Adds the rows of the properties to the table.
     */
    void update(IMdacPropertyTable table);
}
