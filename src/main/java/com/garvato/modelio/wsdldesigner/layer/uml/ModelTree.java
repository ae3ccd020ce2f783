package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IModelTree;

/**
 * Abstract class for all the ModelTree classes
 */
public abstract class ModelTree extends ModelElement {
    /**
     * Creates a new ModelTree object and initializes it with the given
     * IModelTree object
     * 
     * @param p_element
     *            The IModelTree object linked to this interface
     */
    public ModelTree(IModelTree p_element) {
        super(p_element);
    }

    /**
     * Creates a new ModelTree object
     */
    protected ModelTree() {
    }

    /**
     * @return The IModelTree object linked to this interface
     */
    @Override
    public IModelTree getElement() {
        // Narrowing cast; the no-argument constructor leaves _element unset, so a subclass must
        // assign an IModelTree before this is called.
        return (IModelTree) super.getElement();
    }
}
