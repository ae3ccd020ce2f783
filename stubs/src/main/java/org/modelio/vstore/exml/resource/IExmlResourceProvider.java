/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.resource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vstore.exml.common.RepositoryVersions;
import org.modelio.vstore.exml.common.model.ObjId;

/**
 * Gives a repository access to its files, wherever they are.
 */
public interface IExmlResourceProvider extends AutoCloseable {
    /** A file of the repository. */
    interface ExmlResource {
        InputStream read() throws IOException;

        OutputStream write() throws IOException;

        void delete() throws IOException;

        /**
         * @return where the file is, for messages
         */
        String getPublicLocation();

        default InputStream bufferedRead() throws IOException {
            return new BufferedInputStream(read());
        }

        default OutputStream bufferedWrite() throws IOException {
            return new BufferedOutputStream(write());
        }
    }

    /**
     * Opens the provider: reads the repository format.
     */
    void open() throws IOException;

    @Override
    void close() throws IOException;

    /**
     * Makes the changes permanent.
     */
    void commit() throws IOException;

    boolean exists() throws IOException;

    /**
     * Creates an empty repository.
     */
    void createRepository(MMetamodel metamodel) throws IOException;

    IExmlRepositoryGeometry getGeometry();

    RepositoryVersions readRepositoryVersion() throws IOException;

    ExmlResource getRepositoryVersionResource() throws IOException;

    ExmlResource getMetamodelDescriptorResource() throws IOException;

    ExmlResource getRelativePathResource(String relativePath) throws IOException;

    /**
     * @return the file of a CMS node
     */
    ExmlResource getResource(ObjId cmsNodeId) throws IOException;

    /**
     * @return the local file of a CMS node
     */
    ExmlResource getLocalResource(ObjId cmsNodeId);

    Collection<ExmlResource> getAllResources(IModelioProgress monitor) throws IOException;

    Collection<ExmlResource> getAllBlobs(IModelioProgress monitor) throws IOException;

    void buildIndexes(IModelioProgress monitor) throws IOException;

    File getIndexAccessPath();

    String getName();

    /**
     * @return a stamp that changes when the repository changes
     */
    String getStamp() throws IOException;

    void writeStamp() throws IOException;

    URI getURI();

    boolean isWriteable();

    boolean isBrowsable();
}
