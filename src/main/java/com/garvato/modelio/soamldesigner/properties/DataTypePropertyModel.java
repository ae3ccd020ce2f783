/*
 * Feeds the SoaML property table for a data type. A data type stereotyped MessageType_DataType
 * gets one encoding row, read from the first parameter of the encoding tag and written back as a
 * string.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.ArrayList;

/**
 * SoaML properties of a message type data type: its encoding.
 */
public class DataTypePropertyModel extends PropertyModel implements IPropertyModel
{
    private IDataType element;

    public DataTypePropertyModel(IDataType element)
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
        if (this.element.isStereotyped("MessageType_DataType"))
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
