/*
 * Wrapper for dependencies: the public constructor adopts an existing IDependency, and every call
 * goes through ModelElement's shared _element, which getElement narrows back to IDependency.
 */
package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IDependency. The protected constructor creates a new one in the model.
 */
public abstract class Dependency extends ModelElement {

    public Dependency(IDependency p_element) {
        super(p_element);
    }

    protected Dependency() {
        _element = Modelio.getInstance().getModelingSession().getModel().createDependency();
    }

    public void setStereotype(String stereotype) {
        // Stereotype names are resolved for the IDependency metaclass.
        super.setStereotype(IDependency.class, stereotype);
    }

    @Override
    public IDependency getElement() {
        return (IDependency) super.getElement();
    }
}
