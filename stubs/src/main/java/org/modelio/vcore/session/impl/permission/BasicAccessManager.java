/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.impl.permission;

import org.modelio.vcore.session.api.IAccessManager;
import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.smkernel.SmObjectImpl;

/**
 * Access manager that gives every loaded object the same rights: writeable or read only.
 */
public class BasicAccessManager implements IAccessManager {
    /** Status flag: the object may not be modified. */
    public static final long USERWRITE_DENIED = 1L << 2;

    private boolean writeable = true;

    public void setWriteable(boolean writeable) {
        this.writeable = writeable;
    }

    public boolean isWriteable() {
        return this.writeable;
    }

    @Override
    public void initStatus(SmObjectImpl obj, IModelLoader loader) {
        if (this.writeable) {
            loader.setRStatus(obj, 0L, USERWRITE_DENIED, 0L);
        } else {
            loader.setRStatus(obj, USERWRITE_DENIED, 0L, 0L);
        }
    }
}
