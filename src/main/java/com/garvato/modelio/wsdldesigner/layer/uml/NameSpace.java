package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.INameSpace;

/**
 * Abstract class for all the nameSpace classes
 */
public abstract class NameSpace extends ModelTree {
    /**
     * Creates a new NameSpace object and initializes it with the given
     * INameSpace object
     * 
     * @param p_element
     *            The INameSpace object linked to this interface
     */
    public NameSpace(INameSpace p_element) {
        super(p_element);
    }

    /**
     * Creates a new NameSpace object
     */
    protected NameSpace() {
    }

    /**
     * @return The INameSpace object linked to this interface
     */
    @Override
    public INameSpace getElement() {
        // Narrowing cast; throws ClassCastException if _element is not an INameSpace, and returns
        // null while no subclass has assigned it.
        return (INameSpace) super.getElement();
    }
}
