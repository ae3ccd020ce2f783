/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.resource;

import java.util.ArrayList;
import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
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

    @Override
    public String getMetamodelDescriptorPath() {
        return AbstractExmlResourceProvider.METAMODEL_FILE;
    }

    @Override
    public MRef getObRef(String relativePath) {
        String[] p = relativePath.replace('\\', '/').split("/");
        if (p.length != 3 || !p[0].equals(MODEL_DIR) || !p[2].endsWith(EXT)) {
            return null;
        }
        return new MRef(p[1], p[2].substring(0, p[2].length() - EXT.length()));
    }

    @Override
    public Collection<String> getInitialDirectories(MMetamodel metamodel) {
        Collection<String> ret = new ArrayList<>();
        ret.add(MODEL_DIR);
        ret.add(LOCAL_DIR);
        ret.add(BLOBS_DIR);
        ret.add(ADMIN_DIR);
        for (MClass mc : metamodel.getRegisteredMClasses()) {
            if (mc.isCmsNode()) {
                ret.add(MODEL_DIR + "/" + mc.getQualifiedName());
            }
        }
        return ret;
    }
}
