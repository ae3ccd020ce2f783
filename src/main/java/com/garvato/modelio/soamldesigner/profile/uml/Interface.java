/*
 * Wrapper for UML interfaces: the public constructor adopts an existing IInterface, and every call
 * goes through ModelElement's shared _element, which getElement narrows back to IInterface.
 */
package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IInterface. The protected constructor creates a new one in the model.
 */
public abstract class Interface extends ModelElement {

    public Interface(IInterface p_element) {
        super(p_element);
    }

    protected Interface() {
        _element = Modelio.getInstance().getModelingSession().getModel().createInterface();
    }

    public void setStereotype(String stereotype) {
        // Stereotype names are resolved for the IInterface metaclass.
        super.setStereotype(IInterface.class, stereotype);
    }

    @Override
    public IInterface getElement() {
        return (IInterface) super.getElement();
    }
}
