package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IPort. The protected constructor creates a new one in the model.
 */
public abstract class Port extends ModelElement {

    public Port(IPort p_element) {
        super(p_element);
    }

    protected Port() {
        _element = Modelio.getInstance().getModelingSession().getModel().createPort();
    }

    public void setStereotype(String stereotype) {
        super.setStereotype(IPort.class, stereotype);
    }

    @Override
    public IPort getElement() {
        return (IPort) super.getElement();
    }
}
