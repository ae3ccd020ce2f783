/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.NoSuchFileException;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vstore.exml.common.RepositoryVersions;
import org.modelio.vstore.exml.common.model.ObjId;

/**
 * Base resource provider: the file layout, the format version file "admin/format_version.dat" and the metamodel descriptor
 * "admin/metamodel.dat", all reached through {@link #getRelativePathResource(String)}.
 */
public abstract class AbstractExmlResourceProvider implements IExmlResourceProvider {
    /** Relative path of the format version file. */
    public static final String FORMAT_FILE = IExmlRepositoryGeometry.ADMIN_DIR + "/format_version.dat";

    /** Relative path of the metamodel descriptor file. */
    public static final String METAMODEL_FILE = IExmlRepositoryGeometry.ADMIN_DIR + "/metamodel.dat";

    private IExmlRepositoryGeometry geometry = new ExmlRepositoryGeometry();

    /**
     * Writes the empty repository files.
     */
    protected abstract void doCreateRepository(MMetamodel metamodel) throws IOException;

    @Override
    public void createRepository(MMetamodel metamodel) throws IOException {
        doCreateRepository(metamodel);
        try (OutputStream out = getRepositoryVersionResource().bufferedWrite()) {
            new RepositoryVersions(RepositoryVersions.CURRENT_FORMAT).write(out);
        }
    }

    @Override
    public void open() throws IOException {
        if (!exists()) {
            throw new NoSuchFileException(getName());
        }
    }

    @Override
    public IExmlRepositoryGeometry getGeometry() {
        return this.geometry;
    }

    @Override
    public RepositoryVersions readRepositoryVersion() throws IOException {
        try (InputStream in = getRepositoryVersionResource().bufferedRead()) {
            return RepositoryVersions.read(in);
        }
    }

    @Override
    public ExmlResource getRepositoryVersionResource() throws IOException {
        return getRelativePathResource(FORMAT_FILE);
    }

    @Override
    public ExmlResource getMetamodelDescriptorResource() throws IOException {
        return getRelativePathResource(METAMODEL_FILE);
    }

    @Override
    public ExmlResource getResource(ObjId cmsNodeId) throws IOException {
        return getRelativePathResource(this.geometry.getRelativePath(cmsNodeId.toMRef()));
    }

    @Override
    public ExmlResource getLocalResource(ObjId cmsNodeId) {
        try {
            return getRelativePathResource(this.geometry.getLocalFileRelativePath(cmsNodeId.toMRef()));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        return getName() + " @ " + getURI();
    }
}
