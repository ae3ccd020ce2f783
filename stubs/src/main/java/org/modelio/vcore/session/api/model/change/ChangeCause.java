/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.model.change;

/**
 * Why the model changed.
 */
public enum ChangeCause {
    TRANSACTION,
    UNDO,
    REDO,
    REPOSITORY
}
