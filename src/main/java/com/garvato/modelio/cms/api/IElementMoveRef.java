package com.garvato.modelio.cms.api;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * A recorded element move, by reference.
 */
public interface IElementMoveRef {
    MRef getMoved();

    MRef getNewParent();

    MRef getOldParent();
}
