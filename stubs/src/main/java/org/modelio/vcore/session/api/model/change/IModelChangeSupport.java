/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.model.change;

/**
 * Registry of the model change handlers and listeners of a session.
 */
public interface IModelChangeSupport {
    void addModelChangeHandler(IModelChangeHandler handler);

    void removeModelChangeHandler(IModelChangeHandler handler);

    void addModelChangeListener(IModelChangeListener listener);

    void removeModelChangeListener(IModelChangeListener listener);
}
