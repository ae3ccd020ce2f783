/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.resource;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * The files of a repository in a local directory, after its geometry.
 */
public class ExmlFileAccess {
    private final File root;

    private final IExmlRepositoryGeometry geometry;

    public ExmlFileAccess(File root, IExmlRepositoryGeometry geometry) {
        this.root = root;
        this.geometry = geometry;
    }

    /**
     * @return the same geometry rooted in another directory
     */
    public ExmlFileAccess copyIn(File newRoot) {
        return new ExmlFileAccess(newRoot, this.geometry);
    }

    public IExmlRepositoryGeometry getGeometry() {
        return this.geometry;
    }

    public File getWorkingCopyRoot() {
        return this.root;
    }

    public File getModelDirectory() {
        return new File(this.root, IExmlRepositoryGeometry.MODEL_DIR);
    }

    public File getExmlFile(MRef ref) {
        return new File(this.root, this.geometry.getRelativePath(ref));
    }

    public File getExmlFile(MObject obj) {
        return getExmlFile(new MRef(obj));
    }

    public File getLocalExmlFile(MRef ref) {
        return new File(this.root, this.geometry.getLocalFileRelativePath(ref));
    }

    public File getBlobFile(String blobKey) {
        return new File(this.root, this.geometry.getBlobRelativePath(blobKey));
    }

    /**
     * @return true if the file is a shared model file of this repository
     */
    public boolean isModelFile(File file) {
        return getObRef(file) != null;
    }

    /**
     * @return the reference of the CMS node stored in a model file, null if it is not one
     */
    public MRef getObRef(File file) {
        Path rel = relative(file);
        return rel == null ? null : this.geometry.getObRef(rel.toString());
    }

    public boolean isBlobFile(File file) {
        Path rel = relative(file);
        return rel != null && rel.getNameCount() >= 2 && rel.getName(0).toString().equals(IExmlRepositoryGeometry.BLOBS_DIR);
    }

    /**
     * @return the key of the blob stored in a file, null if it is not a blob file
     */
    public String getBlobKey(File file) {
        if (!isBlobFile(file)) {
            return null;
        }
        Path rel = relative(file);
        return rel.subpath(1, rel.getNameCount()).toString().replace(File.separatorChar, '/');
    }

    /**
     * @return the directories an empty repository has
     */
    public Collection<File> getInitialDirectories(MMetamodel metamodel) {
        Collection<File> ret = new ArrayList<>();
        for (String d : this.geometry.getInitialDirectories(metamodel)) {
            ret.add(new File(this.root, d));
        }
        return ret;
    }

    private Path relative(File file) {
        Path r = this.root.toPath().toAbsolutePath().normalize();
        Path f = file.toPath().toAbsolutePath().normalize();
        return f.startsWith(r) ? r.relativize(f) : null;
    }
}
