package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.soamldesigner.i18n.Messages;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.ArrayList;

/**
 * Base for per-element property models. The change helpers report failure by printing a message
 * and returning false, never by throwing.
 */
public abstract class PropertyModel
{

    public PropertyModel()
    {
        super();
    }

    /**
     * change a property of a tagged value of a Boolean type
     * @param element : the element to modify
     * @param property : the name of the property
     * @param newValue : the new value of the property
     * @return true if the operation is succeeded
     */
    protected boolean changePropertyBooleanTaggedValue(IModelElement element, String property,
            boolean newValue)
    {
        try
        {
            // The boolean is stored as the presence of the tag: true creates it if it is missing,
            // false deletes it if present. No parameter value is written.
            ModelUtils.setProperty(element, property, newValue);
        }
        catch (TagTypeNotFoundException e)
        {
            Modelio.out.println(Messages.getString("Error.TagTypeNotFoundWithName", property));
            return false;
        }
        return true;
    }

    /**
     * change a property of a tagged value of a String type
     * @param element : the element to modify
     * @param property : the name of the property
     * @param newValue : the new value of the property
     * @return true if the operation is succeeded
     */
    protected boolean changePropertyStringTaggedValue(IModelElement element, String property,
            String newValue)
    {
        boolean res = true;
        try
        {
            // An empty string deletes the tag. Any other value goes into the tag's first
            // parameter, and extra parameters are dropped.
            ModelUtils.setProperty(element, property, newValue);
        }
        catch (TagTypeNotFoundException e)
        {
            Modelio.out.println(Messages.getString("Error.TagTypeNotFoundWithName", property));
            res = false;
        }
        return res;
    }

    /**
     * change a property of a stereotype
     * @param element : the element to modify
     * @param property : the name of the property
     * @param newValue : the new value of the property
     * @return true if the operation is succeeded
     */
    protected boolean changeStereotype(IModelElement element, String property,
            boolean newValue)
    {
        boolean res = true;
        // Checked before the lookup so that adding a stereotype already present, or removing one
        // that is absent, changes nothing.
        boolean hasAlreadyThisStereotype = element.isStereotyped(property);

        try
        {
            if (newValue)
            {

                if (!hasAlreadyThisStereotype)
                {
                    // The stereotype is looked up for the element's runtime class. A name not
                    // defined for that metaclass throws, and the method returns false.
                    element.addExtension(Modelio
                            .getInstance()
                            .getModelingSession()
                            .getMetamodelExtensions()
                            .getStereotype(element.getClass(), property));
                }
            }
            else
            {
                if (hasAlreadyThisStereotype)
                {
                    element.removeExtension(Modelio
                            .getInstance()
                            .getModelingSession()
                            .getMetamodelExtensions()
                            .getStereotype(element.getClass(), property));
                }
            }
        }
        catch (StereotypeNotFoundException e)
        {
            Modelio.out.println(Messages.getString("Error.StereotypeNotFound", property));
            res = false;
        }
        return res;
    }

    public ArrayList<String> getProperties()
    {
        return null;
    }

    /**
     * get the name of a property
     * @param row : the row position of the property in the table
     * @return the name of the corresponding property
     */
    protected String getProperty(int row)
    {
        // Rows are 1-based: row 1 maps to index 0. Row 0, or a row past the list size, throws
        // IndexOutOfBoundsException. This relies on a subclass overriding getProperties() to list
        // the row names.
        return getProperties().get(row - 1);
    }

}
