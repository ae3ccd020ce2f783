/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.repository;

import java.util.ArrayList;
import java.util.Collection;
import org.modelio.vcore.session.api.blob.BlobInfo;
import org.modelio.vcore.session.api.blob.IBlobInfo;

/**
 * Blob helpers.
 */
public final class BlobServices {
    private BlobServices() {
    }

    /**
     * @param keys blob keys
     * @param repo the repository that stores them
     * @return the blob informations of the keys
     */
    public static Collection<IBlobInfo> loadBlobInfos(Collection<String> keys, IRepository repo) {
        Collection<IBlobInfo> ret = new ArrayList<>(keys.size());
        for (String k : keys) {
            ret.add(new BlobInfo(k));
        }
        return ret;
    }
}
