/*
 * Records one move of a model element. The old parent is given at construction, while the new
 * parent is read from the element's composition owner on first request and then cached.
 */
package com.garvato.modelio.core.internal.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.model.change.IElementMovedEvent;

/**
 * Core implementation of the ElementMovedEvent.
 */
public class ElementMovedEvent implements IElementMovedEvent {

    private final IElement movedElement;
    private final IElement oldParent;
    private IElement newParent;
    
    @SuppressWarnings("javadoc")
    public ElementMovedEvent(IElement movedElement,IElement oldParent) {
        this.movedElement = movedElement;
        this.oldParent = oldParent;
        this.newParent=null;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public IElement getMovedElement() {
        return movedElement;
    }

    @Override
    public IElement getNewParent() {
        if (newParent==null){
            // Read lazily, so the result is the owner at the first call rather than at
            // construction. If that owner is null, the lookup is repeated on later calls.
            newParent= movedElement.getCompositionOwner();
        }
        return newParent;
    }

    @Override
    public IElement getOldParent() {
        return oldParent;
    }

}
