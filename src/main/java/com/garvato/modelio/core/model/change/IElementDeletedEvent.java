/*
 * Adds to the API delete event the removed element and the parent it was removed from.
 */
package com.garvato.modelio.core.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public interface IElementDeletedEvent extends com.garvato.modelio.api.model.change.IElementDeletedEvent {

    @Override
    String toString();

    IElement getDeletedElement();

    IElement getOldParent();
}
