package org.modelio.api.modelio.model.event;

import org.modelio.api.modelio.model.IModelingSession;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.event.IModelChangeListener} (not in this repo): only what the parts call.
 * Told of each commit of an outermost transaction; it must not change the model.
 */
public interface IModelChangeListener {
    void modelChanged(IModelingSession session, IModelChangeEvent event);
}
