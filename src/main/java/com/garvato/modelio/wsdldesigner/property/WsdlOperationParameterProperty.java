/*
 * Edits an operation parameter, wrapped as wsdlInputOperation, covering its name and the message
 * it refers to. update lists selectable messages as reference:name strings, first from the WSDL
 * root containing the parameter and then from each WSDL that root imports. It shows the current
 * message in the same form. changeProperty rebuilds the same candidates and picks the one whose
 * string equals the chosen value, so both methods must build the strings identically or a choice
 * will not map back.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlInputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import java.util.Vector;

public class WsdlOperationParameterProperty implements IPropertyContent {

    @Override
    public void changeProperty(IModelElement element, int row, String value) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TR");
        try {
            // The wrapper is built inside the try, so an element that is not an IParameter is
            // caught and the transaction is rolled back.
            wsdlInputOperation io = new wsdlInputOperation((IParameter) element);
            switch (row) {
            case 1:
                io.setName(value);
                break;
            case 2:

                IClass message = null;
                // The root of the parameter's model tree is treated as the WSDL definition, and
                // its reference prefixes every local choice. For example, reference tns and
                // message GetQuote give tns:GetQuote.
                wsdl wsdl = new wsdl((IClass) (ModelUtils.getRoot(io.getElement())));
                WSDLImportManager manager = new WSDLImportManager(wsdl.getElement());
                for (IClass p_t : manager.getMessages()) {
                    if (value.equals(wsdl.getReference() + ":" + p_t.getName())) {
                        message = p_t;
                    }
                }
                // Imported definitions are scanned after local ones with no break, so when two
                // candidates give the same string, the last one scanned wins.
                for (IClass imported_wsdl : manager.getImportedWSDL()) {
                    WSDLImportManager import_manager = new WSDLImportManager(imported_wsdl);
                    wsdl imported_wsdl_cl = new wsdl(imported_wsdl);
                    for (IClass p_t : import_manager.getMessages()) {
                        if (value.equals(imported_wsdl_cl.getReference() + ":" + p_t.getName())) {
                            message = p_t;
                        }
                    }

                }
                // A string that matches nothing, such as the empty value shown when no message is
                // set, leaves the current message in place.
                if (message != null) {
                    io.setMessage(new wsdlMessage(message));
                }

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
        wsdlInputOperation io = new wsdlInputOperation((IParameter) element);
        // The name row comes first, matching row 1 in changeProperty, and the message row is row
        // 2.
        table.addProperty(Messages.getString("PROPERTY_NAME"), io.getName());
        Vector<String> messages = new Vector<String>();

        wsdl wsdl = new wsdl((IClass) (ModelUtils.getRoot(io.getElement())));
        WSDLImportManager manager = new WSDLImportManager(wsdl.getElement());
        for (IClass msg : manager.getMessages()) {
            messages.add(wsdl.getReference() + ":" + msg.getName());
        }
        for (IClass imported_wsdl : manager.getImportedWSDL()) {
            WSDLImportManager import_manager = new WSDLImportManager(imported_wsdl);
            wsdl imported_wsdl_cl = new wsdl(imported_wsdl);
            for (IClass msg : import_manager.getMessages()) {
                messages.add(imported_wsdl_cl.getReference() + ":" + msg.getName());
            }
        }
        String[] values = new String[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            values[i] = messages.get(i);
        }
        // The current message is labelled with the reference of its own root. If that label is not
        // among the choices, for example a message from a WSDL that is neither the root nor one of
        // its imports, an empty selection is shown.
        if (io.getMessage() != null) {
            wsdl p_wsdl = new wsdl((IClass) (ModelUtils.getRoot(io.getMessage().getElement())));

            if (messages.contains(p_wsdl.getReference() + ":" + io.getMessage().getElement().getName())) {
                table.addProperty(Messages.getString("PROPERTY_MESSAGE"), p_wsdl.getReference() + ":"
                        + io.getMessage().getName(), values);
            } else {
                table.addProperty(Messages.getString("PROPERTY_MESSAGE"), "", values);
            }
        } else {
            table.addProperty(Messages.getString("PROPERTY_MESSAGE"), "", values);
        }
    }

}
