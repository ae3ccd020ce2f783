/*
 * Serves as the input node of the tree and, at construction, holds one element adapter for the
 * given element as its only child. getAdapter and toString both report that wrapped element.
 */
package com.garvato.modelio.mda.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * A root element (root of elements tree).
 */
public class RootElementAdapter extends MdaExplorerAdapter {

    /**
     * The root (the child of this node).
     */
    private ModelElementAdapter childAdapter = null;

    /**
     * Constructor.
     * 
     * @param element
     */
    public RootElementAdapter(IElement element) {
        super(null);
        // The inner adapter gets a null parent rather than this root, so getParent on it ends the
        // chain at the element.
        this.childAdapter = new ModelElementAdapter(element, null);
        // Adding the adapter to the inherited children list is what lets the content provider's
        // getElements find it as the single root child.
        this.childrenAdapters.add(this.childAdapter);
    }

    @Override
    public Object getAdapter(Class key) {
        if (key == IElement.class) {
            // Delegates to the child, so the root adapts to the same element it wraps.
            return childAdapter.getElement();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        IElement element = null;
        // A null child or a null element both print the "no element" text.
        if (childAdapter != null) {
            element = childAdapter.getElement();
        }
        buffer.append("RootElementAdapter: ");
        if (element != null) {
            if (element instanceof IModelElement) {
                IModelElement modelElement = (IModelElement) element;
                buffer.append(modelElement.getName());
                buffer.append("(");
                buffer.append(modelElement.getMetaclassName());
                buffer.append(") ");
            } else {
                buffer.append("(");
                buffer.append(element.getMetaclassName());
                buffer.append(") ");
            }
        } else {
            buffer.append("no element");
        }
        return buffer.toString();
    }
}
