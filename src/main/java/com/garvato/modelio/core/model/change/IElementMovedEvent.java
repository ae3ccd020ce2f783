/*
 * Adds to the API move event the moved element together with its new and old parents.
 */
package com.garvato.modelio.core.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public interface IElementMovedEvent extends com.garvato.modelio.api.model.change.IElementMovedEvent {

    @Override
    String toString();

    IElement getMovedElement();

    IElement getNewParent();

    IElement getOldParent();
}
