/*
 * Shows the type of a collaboration use as a single consult-only row; no row can be changed.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;

/**
 * SoaML properties of a collaboration use: the collaboration it is typed by (read only).
 */
public class CollaborationUsePropertyModel extends PropertyModel implements IPropertyModel
{
    private ICollaborationUse element;

    public CollaborationUsePropertyModel(ICollaborationUse element)
    {
        super();
        this.element = element;
    }

    /**
     * Left empty because the only row is read only.
     */
    public void changeProperty(int row, String value)
    {
    }

    public void update(IMdacPropertyTable table)
    {
        // An untyped use shows an empty name instead of dereferencing a null type.
        table.addConsultProperty("Type", this.element.getType() != null ? this.element.getType().getName() : "");
    }
}
