/*
 * Feeds the SoaML property table for a note. A note stereotyped Milestone gets two text rows,
 * progress and valuespecification, each read from and written to the first parameter of the tag
 * with the same name. Other notes get no rows.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.ArrayList;

/**
 * SoaML properties of a milestone: its progress and value.
 */
public class NotePropertyModel extends PropertyModel implements IPropertyModel
{
    private INote element;

    public NotePropertyModel(INote element)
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
        // Both rows depend on the same stereotype, so a milestone always has progress first and
        // valuespecification second.
        if (this.element.isStereotyped("Milestone"))
            properties.add("progress");
        if (this.element.isStereotyped("Milestone"))
            properties.add("valuespecification");
        return properties;
    }

    public void changeProperty(int row, String value)
    {
        String property = getProperty(row);
        // Both names take the same string path, and progress is neither parsed nor checked.
        if (property.equals("progress"))
            changePropertyStringTaggedValue(this.element, property, value);
        else if (property.equals("valuespecification"))
            changePropertyStringTaggedValue(this.element, property, value);
    }

    public void update(IMdacPropertyTable table)
    {
        for (String property : getProperties())
        {
            // getProperty gives an empty string when the tag is missing or has no parameter, so an
            // unset value shows blank.
            if (property.equals("progress"))
                table.addProperty(property, ModelUtils.getProperty(this.element, property));
            else if (property.equals("valuespecification"))
                table.addProperty(property, ModelUtils.getProperty(this.element, property));
        }
    }
}
