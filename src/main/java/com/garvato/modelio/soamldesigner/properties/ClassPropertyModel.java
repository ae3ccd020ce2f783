/*
 * Feeds the SoaML property table for a class. A class stereotyped MessageType_Class gets one
 * encoding row, read from the first parameter of the encoding tag and written back as a string.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.ArrayList;

/**
 * SoaML properties of a message type class: its encoding.
 */
public class ClassPropertyModel extends PropertyModel implements IPropertyModel
{
    private IClass element;

    public ClassPropertyModel(IClass element)
    {
        super();
        this.element = element;
    }

    /**
     * The rows follow the stereotypes the element carries.
     */
    @Override
    public ArrayList<String> getProperties()
    {
        ArrayList<String> properties = new ArrayList<String>();
        // Without this stereotype the list is empty, so update adds no row.
        if (this.element.isStereotyped("MessageType_Class"))
            properties.add("encoding");
        return properties;
    }

    public void changeProperty(int row, String value)
    {
        String property = getProperty(row);
        // Only the encoding row is handled; any other name is ignored.
        if (property.equals("encoding"))
            changePropertyStringTaggedValue(this.element, property, value);
    }

    public void update(IMdacPropertyTable table)
    {
        for (String property : getProperties())
        {
            // getProperty gives an empty string when the tag is missing or has no parameter, so an
            // unset encoding shows blank.
            if (property.equals("encoding"))
                table.addProperty(property, ModelUtils.getProperty(this.element, property));
        }
    }
}
