/*
 * Wraps one model element as a tree node that keeps its parent adapter and, once the content
 * provider sets it, the dependency container created under it. Equality and hash code follow the
 * wrapped element, so two adapters of the same class around equal elements compare equal, and
 * getAdapter exposes that element when asked for IElement.
 */
package com.garvato.modelio.mda.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * Content provider for model elements.
 */
public class ModelElementAdapter extends MdaExplorerAdapter implements IElementAdapter {

    /**
     * The element associated.
     */
    protected IElement element;

    /**
     * The adapter which contains the model element dependency links.
     */
    private DependencyContainerAdapter dependencyAdapter = null;

    /**
     * Constructor.
     * 
     * @param element
     * @param parentAdapter
     */
    public ModelElementAdapter(IElement element, MdaExplorerAdapter parentAdapter) {
        super(parentAdapter);
        this.element = element;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requiring exactly the same runtime class means a subclass instance never equals a plain
        // ModelElementAdapter, in either direction.
        if ((obj == null) || (obj.getClass() != getClass())) {
            return false;
        }

        // object must be ModelElementAdapter in this point
        ModelElementAdapter adapter = (ModelElementAdapter) obj;

        // An adapter with a null element is equal only to itself, even if the other adapter also
        // wraps null.
        if (this.element != null) {
            return this.element.equals(adapter.getElement());
        }
        return false;
    }

    @Override
    public Object getAdapter(Class key) {
        // Only IElement.class is answered, with the wrapped element; every other key returns null.
        if (key == IElement.class) {
            return element;
        }
        return null;
    }

    /**
     * @return dependency adapter of this element.
     */
    public DependencyContainerAdapter getDependencyAdapter() {
        return dependencyAdapter;
    }

    /**
     * @return the element adapted.
     */
    public IElement getElement() {
        return element;
    }

    @Override
    public int hashCode() {
        // Zero for a null element keeps hashCode defined, and equal adapters always share their
        // element's hash, as equals requires.
        if (element == null) {
            return 0;
        }
        return element.hashCode();
    }

    /**
     * @param dependencyAdapter
     */
    public void setDependencyAdapter(DependencyContainerAdapter dependencyAdapter) {
        // The content provider calls this the first time a dependency node is needed, and then
        // reuses the stored container.
        this.dependencyAdapter = dependencyAdapter;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("ModelElementAdapter: ");
        // Named model elements print their name followed by the metaclass name in parentheses and
        // a trailing space; other elements print only the parenthesised metaclass name.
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
