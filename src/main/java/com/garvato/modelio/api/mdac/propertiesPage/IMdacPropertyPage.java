package com.garvato.modelio.api.mdac.propertiesPage;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * A module property page, shown in the module property view for the selected elements.
 */
public interface IMdacPropertyPage {
    String getName();

    String getLabel();

    /**
     * @return the image path of the page, relative to the module resources
     */
    String getBitmap();

    /**
     * Fills the table with the properties of the selected elements.
     */
    void update(ObList<IElement> selectedElements, IMdacPropertyTable table);

    /**
     * Called when the value of a row of the table is changed, inside a transaction.
     * @param row the row, starting at 1
     */
    void changeProperty(ObList<IElement> selectedElements, int row, String value);
}
