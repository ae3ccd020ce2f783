/*
 * Wrapper for UML connectors: the public constructor adopts an existing IConnector, and every call
 * goes through ModelElement's shared _element, which getElement narrows back to IConnector.
 */
package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IConnector. The protected constructor creates a new one in the model.
 */
public abstract class Connector extends ModelElement {

    public Connector(IConnector p_element) {
        super(p_element);
    }

    protected Connector() {
        // The connector is created through the generic createElement by metaclass name and then
        // cast, not through a typed factory call.
        _element = (IConnector) Modelio.getInstance().getModelingSession().getModel().createElement("Connector");
    }

    public void setStereotype(String stereotype) {
        super.setStereotype(IConnector.class, stereotype);
    }

    @Override
    public IConnector getElement() {
        return (IConnector) super.getElement();
    }
}
