/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.versioned;

import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.smkernel.SmObjectImpl;

/**
 * Sets the version control status of the objects a versioned repository loads.
 */
public interface IVersionStatusInitializer {
    /**
     * Called for each loaded object.
     */
    void initObjectStatus(SmObjectImpl obj, IModelLoader modelLoader);

    /**
     * Called for each object whose loading failed.
     */
    void onLoadFailed(SmObjectImpl obj, IModelLoader modelLoader);

    /**
     * Loads the status of a CMS node.
     */
    void loadCmsNodeStatus(SmObjectImpl cmsNode, IModelLoader modelLoader);
}
