/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.impl.storage;

import org.modelio.vcore.smkernel.SmObjectImpl;

/**
 * What a repository uses to load objects into the session model.
 */
public interface IModelLoader extends AutoCloseable {
    /**
     * Sets some status flags of a loaded object, clears others and makes others undefined.
     */
    void setRStatus(SmObjectImpl obj, long on, long off, long undef);

    @Override
    void close();
}
