/*
 * Wrapper for UML instances: the public constructor adopts an existing IInstance, and every call
 * goes through ModelElement's shared _element, which getElement narrows back to IInstance.
 */
package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IInstance. The protected constructor creates a new one in the model.
 */
public abstract class Instance extends ModelElement {

    public Instance(IInstance p_element) {
        super(p_element);
    }

    protected Instance() {
        // The instance is created through the generic createElement by metaclass name and then
        // cast.
        _element = (IInstance) Modelio.getInstance().getModelingSession().getModel().createElement("Instance");
    }

    public void setStereotype(String stereotype) {
        super.setStereotype(IInstance.class, stereotype);
    }

    @Override
    public IInstance getElement() {
        return (IInstance) super.getElement();
    }
}
