/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api;

import java.io.IOException;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.blob.IBlobSupport;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.model.change.IModelChangeSupport;
import org.modelio.vcore.session.api.repository.IRepositorySupport;
import org.modelio.vcore.session.api.transactions.ITransactionSupport;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

/**
 * A modeling session: the model, its metamodel, its transactions, change events, repositories and blobs.
 */
public interface ICoreSession extends AutoCloseable {
    IModel getModel();

    SmMetamodel getMetamodel();

    ITransactionSupport getTransactionSupport();

    IModelChangeSupport getModelChangeSupport();

    IRepositorySupport getRepositorySupport();

    IBlobSupport getBlobSupport();

    /**
     * @return true if something changed since the last save.
     */
    boolean isDirty();

    /**
     * Saves every repository of the session.
     * @param monitor a progress monitor
     * @throws IOException on failure
     */
    void save(IModelioProgress monitor) throws IOException;

    @Override
    void close();
}
