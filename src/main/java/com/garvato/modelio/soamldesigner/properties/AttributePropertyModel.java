/*
 * Feeds the SoaML property table for an attribute. getProperties picks the rows from the element's
 * stereotypes, update adds them to the table in that same order, and changeProperty maps an edited
 * row back to its tagged value. isID is read back as a boolean from whether the tag is present,
 * and encoding as the first parameter of its tag.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.ArrayList;

/**
 * SoaML properties of a SoaML attribute: isID of an id, encoding of an attachment.
 */
public class AttributePropertyModel extends PropertyModel implements IPropertyModel
{
    private IAttribute element;

    public AttributePropertyModel(IAttribute element)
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
        // With both stereotypes, isID is the first row and encoding the second; with
        // Attachment_Attribute alone, encoding is the first row.
        if (this.element.isStereotyped("id_Attribute"))
            properties.add("isID");
        if (this.element.isStereotyped("Attachment_Attribute"))
            properties.add("encoding");
        return properties;
    }

    public void changeProperty(int row, String value)
    {
        String property = getProperty(row);
        // Boolean.parseBoolean gives true only for "true" in any case; any other text, including
        // an empty one, gives false.
        if (property.equals("isID"))
            changePropertyBooleanTaggedValue(this.element, property, Boolean.parseBoolean(value));
        else if (property.equals("encoding"))
            changePropertyStringTaggedValue(this.element, property, value);
    }

    public void update(IMdacPropertyTable table)
    {
        for (String property : getProperties())
        {
            if (property.equals("isID"))
                table.addProperty(property, ModelUtils.hasProperty(this.element, property));
            else if (property.equals("encoding"))
                table.addProperty(property, ModelUtils.getProperty(this.element, property));
        }
    }
}
