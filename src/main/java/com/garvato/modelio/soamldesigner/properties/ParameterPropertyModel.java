/*
 * Shows the type name of a parameter as a single consult-only row; edits are ignored.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.statik.IParameter;

/**
 * SoaML properties of a connectable parameter: its type (read only).
 */
public class ParameterPropertyModel extends PropertyModel implements IPropertyModel
{
    private IParameter element;

    public ParameterPropertyModel(IParameter element)
    {
        super();
        this.element = element;
    }

    /**
     * Nothing to change, because the only row is read only.
     */
    public void changeProperty(int row, String value)
    {
    }

    public void update(IMdacPropertyTable table)
    {
        // An untyped parameter shows an empty name rather than dereferencing a null type.
        table.addConsultProperty("Type", this.element.getType() != null ? this.element.getType().getName() : "");
    }
}
