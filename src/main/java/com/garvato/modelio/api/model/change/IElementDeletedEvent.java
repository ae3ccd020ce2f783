package com.garvato.modelio.api.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * One element deleted by a committed transaction, with the owner it had.
 */
public interface IElementDeletedEvent {
    IElement getDeletedElement();

    IElement getOldParent();
}
