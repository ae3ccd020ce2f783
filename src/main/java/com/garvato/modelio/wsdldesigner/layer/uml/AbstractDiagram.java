package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;

/** Abstract class for all the diagram classes */
public abstract class AbstractDiagram extends InternalProduct {
    /**
     * Creates a new AbstractDiagram object and initializes it with the given
     * IAbstractDiagram object
     * 
     * @param p_element
     *            The IAbstractDiagram object linked to this interface
     */
    public AbstractDiagram(IAbstractDiagram p_element) {
        // Stores the diagram as this wrapper's element; StaticDiagram's protected constructor is
        // the one that creates a new diagram.
        super(p_element);
    }

    /**
     * Creates a new AbstractDiagram object
     */
    protected AbstractDiagram() {
    }

    /**
     * @return The IAbstractDiagram object linked to this interface
     */
    @Override
    public IAbstractDiagram getElement() {
        // InternalProduct already narrows the result to IAbstractDiagram, so no cast is needed;
        // the override only restates the type for diagram subclasses.
        return super.getElement();
    }
}
