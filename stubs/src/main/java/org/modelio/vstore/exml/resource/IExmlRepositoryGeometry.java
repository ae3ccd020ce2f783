/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.resource;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Where the files of a repository are, relative to its root.
 */
public interface IExmlRepositoryGeometry {
    /** Directory of the shared model files. */
    String MODEL_DIR = "model";

    /** Directory of the local (non shared) model files. */
    String LOCAL_DIR = "local";

    /** Directory of the blobs. */
    String BLOBS_DIR = "blobs";

    /** Directory of the administration files. */
    String ADMIN_DIR = "admin";

    /**
     * @return the relative path of the file of a CMS node
     */
    String getRelativePath(MRef ref);

    /**
     * @return the relative path of the local file of a CMS node
     */
    String getLocalFileRelativePath(MRef ref);

    /**
     * @return the relative path of a blob file
     */
    String getBlobRelativePath(String blobKey);

    /**
     * @return the number of directory levels under the model directory
     */
    int getModelDirectoryLevels();

    /**
     * @return the relative path of the metamodel descriptor file
     */
    String getMetamodelDescriptorPath();

    /**
     * @return the reference of the CMS node stored at a relative path, null if it is not a model file
     */
    MRef getObRef(String relativePath);

    /**
     * @return the relative paths of the directories an empty repository has
     */
    java.util.Collection<String> getInitialDirectories(org.modelio.vcore.smkernel.mapi.MMetamodel metamodel);
}
