/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.resource;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * The file layout: "model/&lt;metaclass&gt;/&lt;uuid&gt;.exml", "local/&lt;metaclass&gt;/&lt;uuid&gt;.exml",
 * "blobs/&lt;key&gt;".
 */
public class ExmlRepositoryGeometry implements IExmlRepositoryGeometry {
    /** Extension of the model files. */
    public static final String EXT = ".exml";

    @Override
    public String getRelativePath(MRef ref) {
        return MODEL_DIR + "/" + ref.mc + "/" + ref.uuid + EXT;
    }

    @Override
    public String getLocalFileRelativePath(MRef ref) {
        return LOCAL_DIR + "/" + ref.mc + "/" + ref.uuid + EXT;
    }

    @Override
    public String getBlobRelativePath(String blobKey) {
        return BLOBS_DIR + "/" + blobKey;
    }

    @Override
    public int getModelDirectoryLevels() {
        return 1;
    }
}
