/*
 * Feeds the SoaML property table for a collaboration. A service contract or services architecture
 * gets a single boolean isStrict row. The row is read from whether the element has an isStrict tag
 * and written back from the parsed edit text.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.ArrayList;

/**
 * SoaML properties of a service contract or services architecture: isStrict.
 */
public class CollaborationPropertyModel extends PropertyModel implements IPropertyModel
{
    private ICollaboration element;

    public CollaborationPropertyModel(ICollaboration element)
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
        if (this.element.isStereotyped("ServiceContract") && !properties.contains("isStrict"))
            properties.add("isStrict");
        // A collaboration with both stereotypes still gets one isStrict row, because this check
        // finds it already listed.
        if (this.element.isStereotyped("ServicesArchitecture") && !properties.contains("isStrict"))
            properties.add("isStrict");
        return properties;
    }

    public void changeProperty(int row, String value)
    {
        String property = getProperty(row);
        // Boolean.parseBoolean turns anything but "true", in any case, into false.
        if (property.equals("isStrict"))
            changePropertyBooleanTaggedValue(this.element, property, Boolean.parseBoolean(value));
    }

    public void update(IMdacPropertyTable table)
    {
        for (String property : getProperties())
        {
            // hasProperty checks tag presence only, so a tag with any parameter, or none, shows as
            // true.
            if (property.equals("isStrict"))
                table.addProperty(property, ModelUtils.hasProperty(this.element, property));
        }
    }
}
