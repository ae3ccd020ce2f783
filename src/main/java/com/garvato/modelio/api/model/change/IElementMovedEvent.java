package com.garvato.modelio.api.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * One element moved by a committed transaction, with its owner before and after the move.
 */
public interface IElementMovedEvent {
    IElement getMovedElement();

    IElement getNewParent();

    IElement getOldParent();
}
