package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.gui.view.ElementSelectionDialog;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlFaultOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlInputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOutputOperation;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

/**
 * Concrete, unlike the other wrappers here, so it can be created directly around an existing
 * IParameter.
 */
public class Parameter extends ModelElement {
    /**
     * Creates a new Parameter object and initializes it with the given
     * IParameter object
     * 
     * @param p_element
     *            The IParameter object linked to this interface
     */
    public Parameter(IParameter p_element) {
        super(p_element);
    }

    /**
     * Creates a new Parameter object
     */
    protected Parameter() {
        _element = Modelio.getInstance().getModelingSession().getModel().createParameter();
    }

    /**
     * Sets the stereotype to this parameter
     * 
     * @param stereotype
     *            The stereotype to set
     */
    public void setStereotype(String stereotype) {
        super.setStereotype(IParameter.class, stereotype);
    }

    /**
     * @return The IParameter linked to this interface
     */
    @Override
    public IParameter getElement() {
        return (IParameter) super.getElement();
    }

    /**
     * Lets the user pick a message among the WSDL and its imported WSDLs,
     * and links it to this input, output or fault parameter
     */
    public void setType() {
        // The root of this parameter is taken to be the WSDL class; the cast fails if the root is
        // not an IClass.
        IClass wsdl = (IClass) ModelUtils.getRoot(this.getElement());
        String titre = Messages.getString("DIALOG_TYPEMESSAGE_TITRE");
        String sstitre = Messages.getString("DIALOG_TYPEMESSAGE_SSTITRE");
        ElementSelectionDialog view = new ElementSelectionDialog(titre,
                sstitre);
        WSDLImportManager manager = new WSDLImportManager(wsdl);
        // The dialog lists messages of this WSDL first, then those of each WSDL it imports, each
        // gathered by its own import manager.
        view.addClass(wsdl, manager.getMessages());
        for (IClass imported_wsdl : manager.getImportedWSDL()) {
            WSDLImportManager import_manager = new WSDLImportManager(
                    imported_wsdl);
            view.addClass(imported_wsdl, import_manager.getMessages());
        }
        IModelElement selected = view.open();
        // A null selection changes nothing.
        if (selected != null) {
            // The stereotype decides which profile wrapper sets the message; the checks run in
            // this order, and a parameter with none of the three is left unchanged.
            if (this.getElement().isStereotyped("wsdlInputOperation")) {
                wsdlInputOperation input = new wsdlInputOperation(this.getElement());
                // The selected element is cast to IClass to wrap it as a message.
                input.setMessage(
                        new wsdlMessage((IClass) selected));
            } else if (this.getElement().isStereotyped("wsdlOutputOperation")) {
                wsdlOutputOperation output = new wsdlOutputOperation(this.getElement());
                output.setMessage(new wsdlMessage((IClass) selected));
            } else if (this.getElement().isStereotyped("wsdlFaultOperation")) {
                wsdlFaultOperation fault = new wsdlFaultOperation(this.getElement());
                fault.setMessage(new wsdlMessage((IClass) selected));              
            }
        }
            }
}
