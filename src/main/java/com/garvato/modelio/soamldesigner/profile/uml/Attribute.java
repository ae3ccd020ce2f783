/*
 * Wrapper for UML attributes: the public constructor adopts an existing IAttribute, and every call
 * goes through ModelElement's shared _element, which getElement narrows back to IAttribute.
 */
package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IAttribute. The protected constructor creates a new one in the model.
 */
public abstract class Attribute extends ModelElement {

    public Attribute(IAttribute p_element) {
        super(p_element);
    }

    protected Attribute() {
        _element = Modelio.getInstance().getModelingSession().getModel().createAttribute();
    }

    public void setStereotype(String stereotype) {
        // Stereotype names are resolved for the IAttribute metaclass.
        super.setStereotype(IAttribute.class, stereotype);
    }

    @Override
    public IAttribute getElement() {
        return (IAttribute) super.getElement();
    }
}
