package com.garvato.modelio.core.model.change;

import com.garvato.modelio.core.IModelingSession;

/**
 * Interface for handlers of status change events.
 */

public interface IStatusChangeHandler {

    /**
     * Handles status change notifications.
     *
     * @param session
     *            the modeling session responsible for this event
     * @param delta
     *            the status modification event
     */
    public void handleStatusChange(IModelingSession session, IStatusChangeEvent delta);
}
