package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Concrete wrapper level that can create its IClass; the abstract bases above it only store an
 * element.
 */
public abstract class Class extends GeneralClass {
    /**
     * Creates a new Class object and initializes it with the given IClass
     * object
     * 
     * @param p_element
     *            The IClass object linked to this interface
     */
    public Class(IClass p_element) {
        super(p_element);
    }

    /**
     * Creates a new Class object. The IClass object linked to this interface is
     * created in the model
     */
    protected Class() {
        _element = Modelio.getInstance().getModelingSession().getModel().createClass();
    }

    /**
     * Sets the stereotype to this class
     * 
     * @param stereotype
     *            The stereotype to set
     */
    public void setStereotype(String stereotype) {
        super.setStereotype(IClass.class, stereotype);
    }

    /**
     * @return The IClass object linked to this interface
     */
    @Override
    public IClass getElement() {
        // Narrowing cast; it holds as long as _element is only set by these constructors.
        return (IClass) super.getElement();
    }
}
