/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.model.change;

/**
 * Told of the model changes after each transaction commits, out of the transaction.
 */
public interface IModelChangeListener {
    void modelChanged(IModelChangeEvent event);
}
