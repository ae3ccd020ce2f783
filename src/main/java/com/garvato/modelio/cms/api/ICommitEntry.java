package com.garvato.modelio.cms.api;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * An element in a commit.
 */
public interface ICommitEntry {
    MObject getObject();

    MRef getRef();

    Type getType();

    /**
     * Kind of change committed.
     */
    enum Type {
        ADD,
        UPDATE,
        UNLOCK,
        REMOVE;
    }
}
