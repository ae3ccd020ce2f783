package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IFeature;

/**
 * Abstract class for all the features classes
 */
public abstract class Feature extends ModelElement {
    /**
     * Creates a new Feature object and initializes it with the given IFeature
     * object
     * 
     * @param p_element
     *            The IFeature object linked to this interface
     */
    public Feature(IFeature p_element) {
        super(p_element);
    }

    /**
     * Creates a new Feature object
     */
    protected Feature() {
    }

    /**
     * @return The IFeature object linked to this interface
     */
    @Override
    public IFeature getElement() {
        // Narrowing cast. The no-argument constructor leaves _element null, so Attribute and
        // Operation must create the element themselves.
        return (IFeature) super.getElement();
    }

}
