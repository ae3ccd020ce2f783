/*
 * Edits a WSDL port, wrapped as wsdlPort around an attribute, covering its name, the port type it
 * points to and its binding address. update offers the port types of the enclosing WSDL root and
 * of each WSDL it imports as reference:name strings, and shows the current one in that form.
 * changeProperty rebuilds the same candidates to map a chosen string back to a port type. The rows
 * are added in the order name, port type, binding address, matching the row numbers handled on
 * change.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPort;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import java.util.Vector;

public class WsdlPortProperty implements IPropertyContent {

    public void changeProperty(IModelElement element, int row, String value) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TR");
        try {
            // The cast to IAttribute sits inside the try, so a wrong element type ends in a
            // rollback.
            wsdlPort port = new wsdlPort((IAttribute) element);
            switch (row) {
            case 1:
                port.setName(value);
                break;
            case 2:

                IClass port_type = null;
                // Each candidate is labelled with its own definition's reference. For example, a
                // root referenced as tns that holds port type StockPT expects the string
                // tns:StockPT.
                wsdl wsdl = new wsdl((IClass) (ModelUtils.getRoot(port.getElement())));
                WSDLImportManager manager = new WSDLImportManager(wsdl.getElement());
                for (IClass p_t : manager.getPortTypes()) {
                    if (value.equals(wsdl.getReference() + ":" + p_t.getName())) {
                        port_type = p_t;
                    }
                }
                // Imports are scanned after the local port types without stopping on a match, so
                // the last candidate with an equal label is the one set.
                for (IClass imported_wsdl : manager.getImportedWSDL()) {
                    WSDLImportManager import_manager = new WSDLImportManager(imported_wsdl);
                    wsdl imported_wsdl_cl = new wsdl(imported_wsdl);
                    for (IClass p_t : import_manager.getPortTypes()) {
                        if (value.equals(imported_wsdl_cl.getReference() + ":" + p_t.getName())) {
                            port_type = p_t;
                        }
                    }

                }
                // No match, as with an empty selection, leaves the existing port type untouched
                // rather than clearing it.
                if (port_type != null) {
                    port.setPortType(new wsdlPortType(port_type));
                }

                break;
            case 3:
                // The binding address is stored as the raw text entered, with no check.
                port.setBindingAdress(value);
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

    public void update(IModelElement element, IMdacPropertyTable table) {
        wsdlPort port = new wsdlPort((IAttribute) element);
        table.addProperty(Messages.getString("PROPERTY_NAME"), port.getName());
        Vector<String> port_types = new Vector<String>();

        wsdl wsdl = new wsdl((IClass) (ModelUtils.getRoot(port.getElement())));
        WSDLImportManager manager = new WSDLImportManager(wsdl.getElement());
        for (IClass p_t : manager.getPortTypes()) {
            port_types.add(wsdl.getReference() + ":" + p_t.getName());
        }
        for (IClass imported_wsdl : manager.getImportedWSDL()) {
            WSDLImportManager import_manager = new WSDLImportManager(imported_wsdl);
            wsdl imported_wsdl_cl = new wsdl(imported_wsdl);
            for (IClass p_t : import_manager.getPortTypes()) {
                port_types.add(imported_wsdl_cl.getReference() + ":" + p_t.getName());
            }
        }
        // The choices are copied into an array in the order collected: local port types first,
        // then each import's.
        String[] values = new String[port_types.size()];
        for (int i = 0; i < port_types.size(); i++) {
            values[i] = port_types.get(i);
        }
        // A port type outside the root and its imports gives a label that is not in the list, so
        // an empty selection is shown instead.
        if (port.getPortType() != null) {
            wsdl p_wsdl = new wsdl((IClass) (ModelUtils.getRoot(port.getPortType().getElement())));

            if (port_types.contains(p_wsdl.getReference() + ":" + port.getPortType().getElement().getName())) {
                table.addProperty(Messages.getString("PROPERTY_PORTTYPE"), p_wsdl.getReference() + ":"
                        + port.getPortType().getName(), values);
            } else {
                table.addProperty(Messages.getString("PROPERTY_PORTTYPE"), "", values);
            }
        } else {
            table.addProperty(Messages.getString("PROPERTY_PORTTYPE"), "", values);
        }
        // The binding address is the third row, matching case 3 in changeProperty.
        table.addProperty(Messages.getString("PROPERTY_BINDINGADRESSE"), port.getBindingAdress());
    }

}
