/*
 * Shows a bindable instance's name as editable and, as a consult row, the name of what it is typed
 * by; changeProperty only handles renaming. update takes the instance's base, or else its
 * represented feature. For BPEL partner link types, roles and properties, it prefers the value of
 * that element's slot called name.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.utils.Messages;

public class PropertyTypeProperty implements IPropertyContent {

    @Override
    public void changeProperty(IModelElement element, int row, String value) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TR");
        try {
            switch (row) {
            case 1:
                element.setName(value);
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
        table.addProperty(Messages.getString("PROPERTY_NAME"), element.getName());
        // A base wins over a represented feature. If there is neither, the value row stays empty.
        IModelElement type = null;
        if (((IBindableInstance) element).getBase() != null) {
            type = ((IBindableInstance) element).getBase();
        } else if (((IBindableInstance) element).getRepresentedFeature() != null) {
            type = ((IBindableInstance) element).getRepresentedFeature();
        }
        String value = "";
        if (type != null) {
            if ((type.isStereotyped("bpelPartnerLinkType")) || (type.isStereotyped("bpelRole"))
                    || (type.isStereotyped("bpelProperty"))) {

                // Only these three stereotypes are read through their slots, so type is cast to
                // IBindableInstance only here. If several slots are named name, the last one's
                // value is kept.
                for (IAttributeLink slot : ((IBindableInstance) type).getSlot()) {
                    if (slot.getName().equals("name")) {
                        value = slot.getValue();
                    }
                }
            }
        }
        // Falls back to the type's own name when no name slot was found or its value was empty.
        // For example, a bpelRole without a name slot shows the role element's name.
        if (type != null && value.equals("")) {
            value = type.getName();
        }
        table.addConsultProperty(Messages.getString("PROPERTY_VALUE"), value);
    }

}
