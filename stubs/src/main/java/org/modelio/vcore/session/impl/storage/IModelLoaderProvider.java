/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.impl.storage;

import java.util.function.Consumer;
import org.modelio.vcore.session.api.repository.IRepositoryChangeEvent;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

/**
 * Gives a repository its model loaders and forwards its change events to the session.
 */
public interface IModelLoaderProvider {
    IModelLoader beginLoadSession();

    IModelRefresher beginRefreshSession();

    /**
     * Runs a model refresh later, in the session's order, with a refresher closed afterwards.
     */
    void asyncRefreshModel(Consumer<IModelRefresher> work);

    /**
     * @return the session object of a reference, whatever repository stores it; null if none
     */
    MObject findSessionObject(MRef ref);

    SmMetamodel getMetamodel();

    void fireRepositoryChange(IRepositoryChangeEvent event);
}
