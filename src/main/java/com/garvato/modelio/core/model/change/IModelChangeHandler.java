package com.garvato.modelio.core.model.change;

import com.garvato.modelio.core.IModelingSession;

/**
 * Interface for handlers of model change events.
 */
public interface IModelChangeHandler {

    /**
     * Handles model change notifications.
     *
     * @param session
     *            the modeling session responsible for this event
     * @param delta
     *            the model modification event
     */

    public void handleModelChange(IModelingSession session, IModelChangeEvent delta);
}
