package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * Model of the elements that have no SoaML property: the table stays empty.
 */
public class DefaultProperty extends PropertyModel implements IPropertyModel
{
    public DefaultProperty(IModelElement element)
    {
        super();
    }

    public void changeProperty(int row, String value)
    {
    }

    public void update(IMdacPropertyTable table)
    {
    }
}
