package com.garvato.modelio.api.model.change;

import com.garvato.modelio.api.model.IModelingSession;

/**
 * Called after each committed transaction, see
 * {@link IModelingSession#addModelHandler(IModelChangeHandler)}.
 */
public interface IModelChangeHandler {
    void handleModelChange(IModelingSession session, IModelChangeEvent event);
}
