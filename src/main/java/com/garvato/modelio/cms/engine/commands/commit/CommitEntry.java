/*
 * Holds one commit entry's type, model object and reference as given at construction and exposes
 * them read-only through the ICommitEntry getters.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.ICommitEntry;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

class CommitEntry implements ICommitEntry {
    private Type type;
    private MObject obj;
    private MRef ref;

    public CommitEntry(final Type type, final MObject obj, final MRef ref) {
        this.type = type;
        this.obj = obj;
        this.ref = ref;
    }

    @Override
    public MObject getObject() {
        return this.obj;
    }

    @Override
    public MRef getRef() {
        return this.ref;
    }

    @Override
    public Type getType() {
        return this.type;
    }

}
