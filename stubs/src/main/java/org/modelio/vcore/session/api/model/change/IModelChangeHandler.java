/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.model.change;

/**
 * Told of the model changes before the listeners, while it may still change the model.
 */
public interface IModelChangeHandler {
    void handleModelChange(IModelChangeEvent event);
}
