/*
 * Edits a WSDL port type and its binding settings through the wsdlPortType wrapper: name, binding
 * name, protocol, binding subtype and binding operation. update picks the allowed values for each
 * row from the stored protocol and subtype. changeProperty resets dependent settings when a
 * setting they depend on changes, keeping the stored combination within those lists.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.utils.Messages;

public class WsdlPortTypeProperty implements IPropertyContent {

    @Override
    public void changeProperty(IModelElement element, int row, String value) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TR");
        try {
            wsdlPortType prt = new wsdlPortType((IClass) element);
            switch (row) {
            case 1:
                prt.setName(value);
                break;
            case 2:
                prt.setbinding(value);
                // Naming a binding defaults it to SOAP, rpc and literal. Clearing the binding name
                // clears all three settings.
                if (!value.equals("")) {
                    prt.setprotocol("SOAP");
                    prt.setbinding_subtype("rpc");
                    prt.setbinding_operation("literal");
                } else {
                    prt.setprotocol("");
                    prt.setbinding_subtype("");
                    prt.setbinding_operation("");
                }
                break;
            case 3:
                prt.setprotocol(value);
                // SOAP resets the subtype to rpc and the operation to literal. HTTP resets only
                // the subtype to Get and leaves the stored operation as it was. update shows no
                // operation row for HTTP.
                if (value.equals("SOAP")) {
                    prt.setbinding_subtype("rpc");
                    prt.setbinding_operation("literal");
                } else if (value.equals("HTTP")) {
                    prt.setbinding_subtype("Get");
                }
                break;
            case 4:
                prt.setbinding_subtype(value);
                // The document subtype allows only literal, so the operation is forced to it.
                // Other subtypes, such as rpc, keep the current operation.
                if (value.equals("document")) {
                    prt.setbinding_operation("literal");
                }
                break;
            case 5:
                // Row 5 only exists while the protocol is SOAP, because update adds no operation
                // row otherwise.
                prt.setbinding_operation(value);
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

        // These arrays are the choice lists for the combo rows. Their entries must match the
        // strings compared in changeProperty.
        String[] protocol = { "SOAP", "HTTP" };
        String[] bindingsubtype_SOAP = { "rpc", "document" };
        String[] bindingsubtype_HTTP = { "Get", "Post" };
        String[] bindingoperation_RCP = { "literal", "encoded" };
        String[] bindingoperation_DOCUMENT = { "literal" };

        wsdlPortType prt = new wsdlPortType((IClass) element);
        table.addProperty(Messages.getString("PROPERTY_NAME"), prt.getName());
        table.addProperty(Messages.getString("PROPERTY_BINDINGNAME"), prt.getbinding());
        table.addProperty(Messages.getString("PROPERTY_BINDINGPROTOCOL"), prt.getprotocol(), protocol);
        // The subtype and operation rows depend on the stored protocol. Any protocol other than
        // SOAP, including the empty one, gets the HTTP subtypes and no operation row.
        if (prt.getprotocol().equals("SOAP")) {
            table.addProperty(Messages.getString("PROPERTY_BINDINGTYPE"), prt.getbinding_subtype(),
                    bindingsubtype_SOAP);
            // Only rpc offers encoded. Any other SOAP subtype gets the single-entry document list.
            if (prt.getbinding_subtype().equals("rpc")) {
                table.addProperty(Messages.getString("PROPERTY_BINDINGOPERATION"), prt.getbinding_operation(),
                        bindingoperation_RCP);
            } else {
                table.addProperty(Messages.getString("PROPERTY_BINDINGOPERATION"), prt.getbinding_operation(),
                        bindingoperation_DOCUMENT);
            }
        } else {
            table.addProperty(Messages.getString("PROPERTY_BINDINGTYPE"), prt.getbinding_subtype(),
                    bindingsubtype_HTTP);
        }

    }

}
