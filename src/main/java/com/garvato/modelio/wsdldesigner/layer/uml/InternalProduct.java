package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;

/**
 * Abstract class for InternalProduct classes
 */
public abstract class InternalProduct extends ModelElement {
    /**
     * Creates a new InternalProduct object and initializes it with the given
     * IAbstractDiagram object
     * 
     * @param p_element
     *            The IAbstractDiagram object linked to this interface
     */
    public InternalProduct(IAbstractDiagram p_element) {
        // An IAbstractDiagram is accepted as a model element, so diagrams share the name, tag,
        // note and stereotype helpers.
        super(p_element);
    }

    /**
     * Creates a new InternalProduct object
     */
    protected InternalProduct() {
    }

    /**
     * @return The IAbstractDiagram object linked to this interface
     */
    @Override
    public IAbstractDiagram getElement() {
        return (IAbstractDiagram) super.getElement();
    }
}
