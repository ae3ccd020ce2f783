package com.garvato.modelio.api.model.change;

import com.garvato.modelio.api.model.IModelingSession;

/**
 * Called when element statuses change, see
 * {@link IModelingSession#addStatusHandler(IStatusChangeHandler)}.
 */
public interface IStatusChangeHandler {
    void handleStatusChange(IModelingSession session, IStatusChangeEvent event);
}
