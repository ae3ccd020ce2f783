package com.garvato.modelio.api.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * The model changes made by one committed transaction.
 */
public interface IModelChangeEvent {
    ObList<IElement> getCreationEvents();

    ObList<IElement> getUpdateEvents();

    IElementMovedEvent[] getMoveEvents();

    IElementDeletedEvent[] getDeleteEvents();
}
