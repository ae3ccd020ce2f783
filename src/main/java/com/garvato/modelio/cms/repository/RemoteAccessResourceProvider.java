/*
 * Gives read-only access to the model files of one remote revision or branch by fetching each file
 * through the CMS driver when it is read. A relative path is resolved against the root path into a
 * RemoteResource. Reading that resource asks the driver for the file's content at the stored
 * revision or branch, buffers all of it in memory and returns a stream over those bytes. Indexing,
 * listing, committing and repository creation throw UnsupportedOperationException. Writes and
 * deletes throw AccessDeniedException, and the provider reports itself as neither writeable nor
 * browsable.
 */
package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.AccessDeniedException;
import java.nio.file.Path;
import java.util.Collection;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vstore.exml.resource.AbstractExmlResourceProvider;
import org.modelio.vstore.exml.resource.IExmlResourceProvider;

/**
 * Resource provider that gives read-only access to a remote revision/branch
 * using the driver.
 *
 * <p>
 * Only single file reads through the driver are supported.
 *
 */
public class RemoteAccessResourceProvider extends AbstractExmlResourceProvider {

    private final String revisionOrBranch;
    private final ICmsDriver driver;
    /**
     * Root against which relative paths are resolved; the driver then receives the resolved file,
     * not the relative path.
     */
    private final Path wcPath;

    /**
     * Create a new resource provider.
     *
     * @param driver the driver to access files
     * @param revisionOrBranch the remote commit point to get
     * @param rootPath the path against which relative paths are resolved in
     *        {@link #getRelativePathResource(String)}
     */
    public RemoteAccessResourceProvider(ICmsDriver driver, String revisionOrBranch, Path rootPath) {
        this.driver = driver;
        this.revisionOrBranch = revisionOrBranch;
        this.wcPath = rootPath;
    }

    @Override
    public void buildIndexes(IModelioProgress monitor) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() {
    }

    @Override
    public void commit() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<IExmlResourceProvider.ExmlResource> getAllResources(IModelioProgress aMonitor) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<IExmlResourceProvider.ExmlResource> getAllBlobs(IModelioProgress aMonitor) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public File getIndexAccessPath() {
        throw new UnsupportedOperationException();
    }

    /**
     * Joins the repository URI and the revision or branch with '@', so a URI u and branch b give
     * "u@b".
     */
    @Override
    public String getName() {
        return this.driver.getRepositoryUri() + "@" + this.revisionOrBranch; //$NON-NLS-1$
    }

    @Override
    public String getStamp() throws IOException {
        return ""; //$NON-NLS-1$
    }

    @Override
    public URI getURI() {
        return this.driver.getRepositoryUri();
    }

    @Override
    public boolean isWriteable() {
        return false;
    }

    @Override
    public boolean isBrowsable() {
        return false;
    }

    /**
     * Does nothing, this kind of provider cannot write anything.
     */
    @Override
    public void writeStamp() throws IOException {
    }

    /**
     * Always answers true without contacting the driver, so a missing remote file only shows up
     * when it is read.
     */
    @Override
    public boolean exists() throws IOException {
        return true;
    }

    /**
     * Nothing is fetched or checked here; the driver is first called in RemoteResource.read().
     */
    @Override
    public IExmlResourceProvider.ExmlResource getRelativePathResource(String relativePath) {
        return new RemoteResource(this.wcPath.resolve(relativePath).toFile());
    }

    @Override
    protected void doCreateRepository(MMetamodel metamodel) throws IOException {
        throw new UnsupportedOperationException();
    }

    ICmsDriver getDriver() {
        return this.driver;
    }

    String getRevisionOrBranch() {
        return this.revisionOrBranch;
    }

    /**
     * An inner, non-static class, so each resource reads through its enclosing provider's driver
     * and commit point.
     */
    protected class RemoteResource implements IExmlResourceProvider.ExmlResource {

        private final File filePath;

        public RemoteResource(File filePath) {
            this.filePath = filePath;
        }

        @Override
        public InputStream read() throws IOException {
            // The whole file is copied into memory before any byte is returned, so the returned
            // stream never touches the driver.
            ByteArrayInputStream inStream;
            try {
                ByteArrayOutputStream outBuf = new ByteArrayOutputStream();
                getDriver().getFileContent(this.filePath, outBuf, getRevisionOrBranch());
                inStream = new ByteArrayInputStream(outBuf.toByteArray());
            } catch (CmsDriverException e) {
                // The driver exception is rethrown as an IOException, with the original kept as
                // its cause, so callers of ExmlResource only have to handle IOException.
                throw new IOException(e.getLocalizedMessage(), e);
            }
            return inStream;
        }

        @Override
        public OutputStream write() throws IOException {
            // The exception message is the public location, so it names the remote file and its
            // revision rather than a local path.
            throw new AccessDeniedException(getPublicLocation());
        }

        @Override
        public void delete() throws IOException {
            throw new AccessDeniedException(getPublicLocation());
        }

        @Override
        public String getPublicLocation() {
            // Built as repository URI, "/", the resolved file path, "@" and the revision or
            // branch.
            return getDriver().getRepositoryUri() + "/" + this.filePath + "@" + getRevisionOrBranch(); //$NON-NLS-1$ //$NON-NLS-2$
        }

    }

}
