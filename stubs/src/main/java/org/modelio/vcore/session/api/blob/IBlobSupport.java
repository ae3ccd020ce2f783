/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.blob;

import java.util.Collection;
import java.util.function.Consumer;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The blobs of a session and their change listeners.
 */
public interface IBlobSupport {
    /**
     * @return the keys of the blobs that belong to the object.
     */
    Collection<String> getRelatedBlobs(MObject obj);

    /**
     * Declares a blob as belonging to an object.
     */
    void addRelatedBlob(MObject obj, String key);

    void fireBlobsChanged(IBlobChangeEvent event);

    void addBlobChangeListener(Consumer<IBlobChangeEvent> l);

    void removeBlobChangeListener(Consumer<IBlobChangeEvent> l);
}
