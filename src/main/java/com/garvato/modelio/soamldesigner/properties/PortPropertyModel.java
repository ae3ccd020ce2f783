/*
 * Feeds the SoaML property table for a port. Every port gets three rows, whatever its stereotypes.
 * Service and Request show as checked when the port carries the stereotype of that name, and they
 * are edited through changeStereotype. connectorRequired is read from whether a tag is present and
 * edited as a boolean tagged value.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.ArrayList;

/**
 * SoaML properties of a port: service or request point, and whether it needs a connector.
 */
public class PortPropertyModel extends PropertyModel implements IPropertyModel
{
    private IPort element;

    public PortPropertyModel(IPort element)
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
        // This order fixes the rows: Service first, Request second, connectorRequired third.
        properties.add("Service");
        properties.add("Request");
        properties.add("connectorRequired");
        return properties;
    }

    public void changeProperty(int row, String value)
    {
        String property = getProperty(row);
        // The edit text is parsed with Boolean.parseBoolean, so only "true", in any case, passes
        // true for the stereotype or the tag.
        if (property.equals("Service"))
            changeStereotype(this.element, property, Boolean.parseBoolean(value));
        else if (property.equals("Request"))
            changeStereotype(this.element, property, Boolean.parseBoolean(value));
        else if (property.equals("connectorRequired"))
            changePropertyBooleanTaggedValue(this.element, property, Boolean.parseBoolean(value));
    }

    public void update(IMdacPropertyTable table)
    {
        for (String property : getProperties())
        {
            // The row name is also the stereotype name checked here.
            if (property.equals("Service"))
                table.addProperty(property, this.element.isStereotyped(property));
            else if (property.equals("Request"))
                table.addProperty(property, this.element.isStereotyped(property));
            else if (property.equals("connectorRequired"))
                table.addProperty(property, ModelUtils.hasProperty(this.element, property));
        }
    }
}
