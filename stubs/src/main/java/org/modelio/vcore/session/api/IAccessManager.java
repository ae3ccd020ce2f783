/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api;

import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.smkernel.SmObjectImpl;

/**
 * Sets the access rights status of the objects a repository loads.
 */
public interface IAccessManager {
    /**
     * Sets the status flags of a loaded object.
     * @param obj the object
     * @param loader the loader to change the status with
     */
    void initStatus(SmObjectImpl obj, IModelLoader loader);
}
