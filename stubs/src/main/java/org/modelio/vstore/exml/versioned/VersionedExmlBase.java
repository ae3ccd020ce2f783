/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.versioned;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vstore.exml.local.ExmlBase;
import org.modelio.vstore.exml.resource.IExmlResourceProvider;

/**
 * Repository under version control: each added kernel object gets its version status from the status initializer.
 */
public abstract class VersionedExmlBase extends ExmlBase {
    protected VersionedExmlBase(IExmlResourceProvider resourceProvider) {
        super(resourceProvider);
    }

    /**
     * @return what sets the version status of the objects
     */
    protected abstract IVersionStatusInitializer getStatusInitializer();

    @Override
    public void addObject(MObject obj) {
        super.addObject(obj);
        IVersionStatusInitializer init = getStatusInitializer();
        if (obj instanceof SmObjectImpl && init != null && getModelLoaderProvider() != null) {
            try (org.modelio.vcore.session.impl.storage.IModelLoader l = getModelLoaderProvider().beginLoadSession()) {
                init.initObjectStatus((SmObjectImpl) obj, l);
            }
        }
    }
}
