/*
 * Describes one element moved from an old parent to a new parent.
 */
package com.garvato.modelio.cms.api;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A recorded element move.
 */
public interface IElementMove {
    MObject getMoved();

    MObject getNewParent();

    MObject getOldParent();
}
