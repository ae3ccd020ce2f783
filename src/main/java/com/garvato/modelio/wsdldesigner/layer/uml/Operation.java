package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;

public abstract class Operation extends Feature {
    /**
     * Creates a new Operation object and initializes it with the given
     * IOperation object
     * 
     * @param p_element
     *            The IOperation object linked to this interface
     */
    public Operation(IOperation p_element) {
        super(p_element);
    }

    /**
     * Creates a new Operation object
     */
    protected Operation() {
        // Creates a fresh IOperation in the session's model; Feature's own no-argument constructor
        // would leave _element null.
        _element = Modelio.getInstance().getModelingSession().getModel().createOperation();
    }

    /**
     * Sets the stereotype to this operation
     * 
     * @param stereotype
     *            The stereotype to set
     */
    public void setStereotype(String stereotype) {
        // The name is looked up among stereotypes for the IOperation metaclass; if absent, only a
        // stack trace is printed.
        super.setStereotype(IOperation.class, stereotype);
    }

    /**
     * @return The IOperation object linked to this interface
     */
    @Override
    public IOperation getElement() {
        return (IOperation) super.getElement();
    }
}
