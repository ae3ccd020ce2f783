package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;

public abstract class Port extends ModelElement {
    /**
     * Creates a new Port object and initializes it with the given IPort
     * object
     * 
     * @param p_element
     *            The IPort object linked to this interface
     */
    public Port(IPort p_element) {
        super(p_element);
    }

    /**
     * Creates a new Port object
     */
    protected Port() {
        // Always creates a new IPort in the session's model; use the other constructor to wrap an
        // existing port.
        _element = Modelio.getInstance().getModelingSession().getModel().createPort();
    }

    /**
     * Sets the stereotype to this port
     * 
     * @param stereotype
     *            The stereotype to set
     */
    public void setStereotype(String stereotype) {
        // Looks the stereotype up for the IPort metaclass.
        super.setStereotype(IPort.class, stereotype);
    }

    /**
     * @return The IPort object linked to this interface
     */
    @Override
    public IPort getElement() {
        return (IPort) super.getElement();
    }
}
