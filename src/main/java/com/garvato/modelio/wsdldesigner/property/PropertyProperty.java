/*
 * Shows and edits a slot of an instance: its name and its string value. The name row is shown as
 * consult-only when the owning instance carries one of the BPEL stereotypes listed in update.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.utils.Messages;

public class PropertyProperty implements IPropertyContent {

    @Override
    public void changeProperty(IModelElement element, int row, String value) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TR");
        try {
            switch (row) {
            case 1:
                element.setName(value);
                break;
            // Row 2 is the value. The element is cast to IAttributeLink, so any other element type
            // throws and the transaction is rolled back.
            case 2:
                ((IAttributeLink) element).setValue(value);
                break;
            default:
                break;
            }
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

    @Override
    public void update(IModelElement element, IMdacPropertyTable table) {
        // The owner is the instance that holds this slot, and its stereotypes decide how the name
        // row is added.
        IInstance owner = ((IAttributeLink) element).getAttributed();

        /*
         * One cannot change the name of a property in a predefined property list
         * such as partner link type, partner link role or property Feature.
         */
        if (owner.isStereotyped("bpelPartnerLinkType") || owner.isStereotyped("bpelRole")
                || owner.isStereotyped("bpelProperty") || owner.isStereotyped("bpelPropertyAlias")) {
            // Added through addConsultProperty rather than addProperty for these four stereotypes.
            // The row still comes first either way, so row 2 still maps to the value.
            table.addConsultProperty(Messages.getString("PROPERTY_NAME"), element.getName());
        } else {
            table.addProperty(Messages.getString("PROPERTY_NAME"), element.getName());
        }
        // The value row is added with addProperty in every case, including the predefined lists.
        table.addProperty(Messages.getString("PROPERTY_VALUE"), ((IAttributeLink) element).getValue());

    }

}
