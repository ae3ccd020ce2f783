package com.garvato.modelio.core.ui;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Wraps a model element in a workbench selection. It adapts to any type the element is an instance
 * of (IElement, IDiagramSet, ...) and to nothing else. Two adapters of the same element are equal.
 */
public class ModelElementAdapter implements IAdaptable {

    private final IElement element;

    /**
     * @param element the wrapped element
     */
    public ModelElementAdapter(IElement element) {
        this.element = element;
    }

    @Override
    public <T> T getAdapter(Class<T> adapter) {
        if (adapter.isInstance(this.element)) {
            return adapter.cast(this.element);
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ModelElementAdapter) && this.element.equals(((ModelElementAdapter) obj).element);
    }

    @Override
    public int hashCode() {
        return this.element.hashCode();
    }
}
