/*
 * Explorer tree node with no element of its own: asked for IElement, it answers with its parent
 * ModelElementAdapter's element, and for any other key or parent type it returns null.
 */
package com.garvato.modelio.mda.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public class DependencyContainerAdapter extends MdaExplorerAdapter {
    DependencyContainerAdapter(MdaExplorerAdapter parentAdapter) {
        super(parentAdapter);
    }
    
    @Override
    public Object getAdapter(@SuppressWarnings("rawtypes") Class key) {
        if (key==IElement.class && parentAdapter instanceof ModelElementAdapter) {
            return ((ModelElementAdapter)parentAdapter).getElement();
        }
        return null;
    }
    
    @Override
    public String toString() {
        return "DependencyContainerAdapter";
    }
}
