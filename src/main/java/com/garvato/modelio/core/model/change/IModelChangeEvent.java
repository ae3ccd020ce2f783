package com.garvato.modelio.core.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * Event produced by a model change.
 */
public interface IModelChangeEvent extends com.garvato.modelio.api.model.change.IModelChangeEvent {
    /**
     * @return the list of creation events.
     */
    public ObList<IElement> getCreationEvents();

    /**
     * @return the list of update events.
     */
    public ObList<IElement> getUpdateEvents();

    /**
     * @return the array of move events.
     */
    public IElementMovedEvent[] getMoveEvents();

    /**
     * @return the array of delete events.
     */
    public IElementDeletedEvent[] getDeleteEvents();
}
