package org.modelio.api.modelio.model.event;

import org.modelio.api.modelio.model.IModelingSession;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.event.IModelChangeHandler} (not in this repo): only what the parts call.
 * Called at each commit of an outermost transaction; it may change the model in its own transaction.
 */
public interface IModelChangeHandler {
    void handleModelChange(IModelingSession session, IModelChangeEvent event);
}
