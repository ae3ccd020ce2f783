package com.garvato.modelio.core.model.change;

import com.garvato.modelio.core.IModelingSession;

/**
 * Listener of model change events.
 */
public interface IModelChangeListener {

    /**
     * Model change notification callback.
     *
     * @param session
     *            the modeling session responsible for this event
     * @param changes
     *            delta information describing the changes
     */
    void modelChanged(IModelingSession session, IModelChangeEvent changes);
}
