/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.model.change;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * An object deleted from the model.
 */
public interface IElementDeletedEvent {
    MObject getDeletedElement();

    MObject getOldParent();
}
