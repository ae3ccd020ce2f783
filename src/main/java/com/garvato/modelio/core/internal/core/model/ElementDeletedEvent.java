/*
 * Records one model deletion, holding the deleted element and the parent it had before. Both
 * values are fixed at construction and returned as given.
 */
package com.garvato.modelio.core.internal.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.model.change.IElementDeletedEvent;

/**
 * Core implementation of the ElementDeletedEvent.
 */
public class ElementDeletedEvent implements IElementDeletedEvent {
    private final IElement deletedElement;
    private final IElement oldParent;
    
    @SuppressWarnings("javadoc")
    public ElementDeletedEvent(IElement deletedElement, IElement oldParent) {
        this.deletedElement = deletedElement;
        this.oldParent = oldParent;
    }

    @Override
    public String toString() {
        return "";
    }


    @Override
    public IElement getDeletedElement() {
        return deletedElement;
    }

    @Override
    public IElement getOldParent() {
        return oldParent;
    }

}
