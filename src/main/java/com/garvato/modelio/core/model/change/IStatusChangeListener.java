package com.garvato.modelio.core.model.change;

import com.garvato.modelio.core.IModelingSession;

/**
 * Listener of status change events.
 */
public interface IStatusChangeListener {
    /**
     * Status change notification callback.
     *
     * @param session
     *            the modeling session responsible for this event
     * @param changes
     *            delta information describing the changes
     */
    public void statusChanged(IModelingSession session, IStatusChangeEvent changes);
}
