package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IDependency. Both constructors set _element, so every inherited method can dereference
 * it.
 */
public abstract class Dependency extends ModelElement {
    /**
     * Creates a new Dependency object and initializes it with the given
     * IDependency object
     * 
     * @param p_element
     *            The IDependency link to this interface
     */
    public Dependency(IDependency p_element) {
        super(p_element);
    }

    /** Creates a new Dependency object */
    protected Dependency() {
        _element = Modelio.getInstance().getModelingSession().getModel().createDependency();
    }

    /**
     * Sets the stereotype to this class
     * 
     * @param stereotype
     *            The stereotype to set
     */
    public void setStereotype(String stereotype) {
        // The stereotype is looked up for the IDependency metaclass; an unknown name only prints a
        // stack trace.
        super.setStereotype(IDependency.class, stereotype);
    }

    /**
     * @return The IDependency object linked to this interface
     */
    @Override
    public IDependency getElement() {
        return (IDependency) super.getElement();
    }
}
