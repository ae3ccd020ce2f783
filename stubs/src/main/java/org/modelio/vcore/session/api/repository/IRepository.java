/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.impl.storage.IModelLoaderProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A place where model objects are stored.
 */
public interface IRepository {
    /**
     * @return the repository identifier in its session.
     */
    byte getRepositoryId();

    /**
     * Tells the repository its identifier in the session it is connected to.
     */
    void setRepositoryId(byte id);

    /**
     * Opens the repository and loads its content with the given loader provider.
     */
    void open(IModelLoaderProvider modelLoaderProvider, IModelioProgress monitor) throws IOException;

    boolean isOpen();

    void close();

    /**
     * Saves the changes.
     */
    void save(IModelioProgress monitor) throws IOException;

    /**
     * @return true if the repository stores the given object.
     */
    boolean isStored(MObject obj);

    /**
     * Adds an object to the repository.
     */
    void addObject(MObject obj);

    /**
     * Removes an object from the repository.
     */
    void removeObject(MObject obj);

    /**
     * @return the objects of the repository.
     */
    Collection<MObject> getObjects();

    RepositoryErrorSupport getErrorSupport();

    /**
     * @return the keys of the stored blobs.
     */
    Collection<String> getAllBlobs() throws IOException;

    /**
     * @return a stream to read a blob, null if it does not exist.
     */
    InputStream readBlob(String key) throws IOException;

    /**
     * @return a stream to write a blob.
     */
    OutputStream writeBlob(String key) throws IOException;

    void removeBlob(String key) throws IOException;
}
