/*
 * Feeds the SoaML property table for a part. A part stereotyped Attachment_BindableInstance gets
 * one encoding row, read from the first parameter of the encoding tag and written back as a
 * string.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.ArrayList;

/**
 * SoaML properties of a part: encoding of an attachment part.
 */
public class BindableInstancePropertyModel extends PropertyModel implements IPropertyModel
{
    private IBindableInstance element;

    public BindableInstancePropertyModel(IBindableInstance element)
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
        if (this.element.isStereotyped("Attachment_BindableInstance"))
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
