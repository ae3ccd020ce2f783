package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.modelio.Modelio;

public abstract class Attribute extends Feature {
    /**
     * Creates a new Attribute object and initializes it with the given
     * IAttribute object
     * 
     * @param p_element
     *            The IAttribute object linked to this interface
     */
    public Attribute(IAttribute p_element) {
        super(p_element);
    }

    /** Creates a new Attribute object */
    protected Attribute() {
        // Unlike the Feature constructor, this one always sets _element, by creating a new
        // IAttribute in the session's model.
        _element = Modelio.getInstance().getModelingSession().getModel().createAttribute();
    }

    /**
     * Sets the stereotype to this class
     * 
     * @param stereotype
     *            The stereotype to set
     */
    public void setStereotype(String stereotype) {
        // Looks the stereotype up for the IAttribute metaclass only.
        super.setStereotype(IAttribute.class, stereotype);
    }

    /**
     * @return The IAttribute object linked to this interface
     */
    @Override
    public IAttribute getElement() {
        return (IAttribute) super.getElement();
    }
}
