/*
 * Exposes one side (mine, theirs or base) of an SVN working copy in conflict as a read-only EXML
 * resource provider. Callers seed it with conflicted model elements through add. getAllResources
 * then walks the structure snapshot from those roots to gather every reachable component, and
 * keeps that set as the content that getResource answers for. Each model path is mapped to a file
 * under the repository directory and then, through an SVN info query, to the conflict file kept
 * for the chosen side, falling back to the plain file. Writing, deleting, creating the repository
 * and listing blobs are refused.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl.repository;

import com.garvato.modelio.cms.api.ConflictSide;
import com.garvato.modelio.cms.driver.parse.CmsNodeStruct;
import com.garvato.modelio.cms.driver.parse.StructureSnapshot;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.common.model.ObjId;
import org.modelio.vstore.exml.resource.AbstractExmlResourceProvider;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.modelio.vstore.exml.resource.IExmlRepositoryGeometry;
import org.modelio.vstore.exml.resource.IExmlResourceProvider;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;

public class ConflictedResourceProvider extends AbstractExmlResourceProvider
{
    private String name;
    private ConflictSide side;
    private SVNClientManager svnClient;
    /**
     * Model references this provider answers for; it starts as the seeded conflicted elements and
     * is replaced by the expanded tree once getAllResources runs.
     */
    private Collection<MRef> content = new HashSet<>();
    private Path indexPath;
    private Path repositoryPath;
    /**
     * Tree snapshot used to find the components of each element; it comes from the constructor or
     * is rebuilt by setRepository, and must be set before getAllResources.
     */
    private StructureSnapshot struct;

    /**
     * Constructor.
     * <p>
     * An empty side provider.
     * 
     * @param repositoryPath the path where files are located.
     * @param runtimePath a path for runtime stuff : getIndexAccessPath
     * @param svnClient the svn client
     * @param side the conflict side this provider handles.
     * @param structureSnapshot out of sync tree snapshot.
     */
    public ConflictedResourceProvider(Path repositoryPath, Path runtimePath, SVNClientManager svnClient, ConflictSide side,
            StructureSnapshot structureSnapshot)
    {
        this.svnClient = svnClient;
        this.repositoryPath = repositoryPath;
        this.side = side;
        this.name = repositoryPath.getFileName().toString();
        // The index directory lives under the runtime path, not the repository; buildIndexes only
        // creates it.
        this.indexPath = runtimePath.resolve(".index");
        this.struct = structureSnapshot;
    }

    /**
     * Add conflicted elements.
     * 
     * @param conflictedElements the conflicted elements.
     */
    public void add(Collection<MObject> conflictedElements)
    {
        for (MObject o : conflictedElements)
            this.content.add(new MRef(o));
    }

    /**
     * Conflicted files are ignored by this provider.
     * 
     * @param conflictedFiles the conflicted files.
     */
    public void addFiles(Collection<File> conflictedFiles)
    {
    }

    public void buildIndexes(IModelioProgress monitor) throws IOException
    {
        Files.createDirectories(this.indexPath);
    }

    public void close() throws IOException, FileSystemException
    {
        // nothing to do.
    }

    public void commit() throws IOException
    {
        // nothing to do.
    }

    protected void doCreateRepository(MMetamodel mm) throws IOException
    {
        // The provider only reads an existing working copy, so it cannot create a repository.
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("resource")
    public Collection<ExmlResource> getAllResources(IModelioProgress aMonitor) throws IOException
    {
        assert this.struct != null;

        // Half of the 100 units go to the tree walk; the rest is re-scaled to one unit per found
        // element.
        SubProgress mon = SubProgress.convert(aMonitor, 100);

        List<MRef> roots = new ArrayList<>(this.content);
        Collection<MRef> foundContent = new HashSet<>();
        // Example: if content holds a package P whose snapshot node lists components C1 and C2,
        // foundContent ends as {P, C1, C2} and three resources are returned.
        buildContentTree(roots, foundContent, mon.newChild(50));

        List<ExmlResource> ret = new ArrayList<>();
        List<MRef> newContent = new ArrayList<>(foundContent.size());

        mon.setWorkRemaining(foundContent.size());
        for (MRef ref : foundContent)
        {
            ExmlResource resource = doGetResource(ref);
            ret.add(resource);
            newContent.add(ref);
            mon.worked(1);
        }
        // Replacing content makes later getResource calls accept every component found here, not
        // just the seeded elements.
        this.content = newContent;
        return ret;
    }

    public Collection<ExmlResource> getAllBlobs(IModelioProgress aMonitor) throws IOException
    {
        throw new UnsupportedOperationException();
    }

    public File getIndexAccessPath()
    {
        return this.indexPath.toFile();
    }

    public ExmlResource getLocalResource(ObjId cmsNodeId)
    {
        // Uses the local file path straight under the repository directory, without the SVN side
        // lookup that doGetResource applies.
        String relativePath = getGeometry().getLocalFileRelativePath(cmsNodeId.toMRef());
        return new RoLocalResource(this.repositoryPath.resolve(relativePath));
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    public ExmlResource getResource(ObjId cmsNodeId) throws IOException
    {
        MRef mref = cmsNodeId.toMRef();
        // Elements outside the content set are reported as absent with null rather than read from
        // the normal working copy file.
        if (! this.content.contains(mref))
            return null;

        return doGetResource(mref);
    }

    @Override
    public String getStamp()
    {
        // The side name is the stamp, so providers for different sides of the same directory carry
        // different stamps.
        return this.side.toString();
    }

    public URI getURI()
    {
        return this.repositoryPath.toUri();
    }

    public boolean isBrowsable()
    {
        return true;
    }

    public boolean isWriteable()
    {
        return false;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setRepository(IExmlRepositoryGeometry geometry)
    {
        // Replaces any snapshot given to the constructor with one read from the repository
        // directory through the given geometry.
        this.struct = new StructureSnapshot(new ExmlFileAccess(this.repositoryPath.toFile(), geometry));
    }

    @Override
    public String toString()
    {
        return "'" + this.name + "' " + this.side + " conflict repository @" + this.repositoryPath;
    }

    public void writeStamp() throws IOException
    {
        // Nothing to do
    }

    /**
     * Depth-first walk in which the found set both collects results and stops a reference met
     * twice from being visited again, so shared components and cycles end; a null node still keeps
     * the element, as a leaf.
     */
    private void buildContentTree(Collection<MRef> nodes, Collection<MRef> found, SubProgress mon) throws IOException
    {
        for (MRef ref : nodes)
        {
            if (! found.contains(ref))
            {
                found.add(ref);
                File exmlPath = resolvePath(getGeometry().getRelativePath(ref));
                File localExmlPath = this.repositoryPath.resolve(getGeometry().getLocalFileRelativePath(ref)).toFile();
                // The snapshot is given both the side-resolved file and the local file of the
                // element.
                CmsNodeStruct node = this.struct.getNode(exmlPath, localExmlPath);
                if (node != null)
                {
                    buildContentTree(node.getComponents(), found, mon);
                }
                mon.worked(1);
                // Total work is unknown, so each visit consumes one unit and resets the remainder
                // to 5, keeping the bar moving without reaching its end.
                mon.setWorkRemaining(5);
            }
        }
    }

    private ExmlResource doGetResource(MRef ref) throws IOException
    {
        File ret = resolvePath(getGeometry().getRelativePath(ref));

        return new RoLocalResource(ret.toPath());
    }

    private File getSidedPath(File normalPath) throws UnsupportedOperationException, IOException
    {
        try
        {
            SVNInfo info;
            // Calls through the shared client are serialised on the client object.
            synchronized (this.svnClient)
            {
                info = this.svnClient.getWCClient().doInfo(normalPath, SVNRevision.WORKING);
            }

            File ret;
            // Mine maps to the conflict's working file, theirs to its new file, and base to its
            // old file.
            switch (this.side)
            {
            case MINE:
                ret = info.getConflictWrkFile();
                break;
            case THEIRS:
                ret = info.getConflictNewFile();
                break;
            case BASE:
                ret = info.getConflictOldFile();
                break;
            default:
                throw new UnsupportedOperationException(this.side.toString());
            }

            // An element with no conflict file for this side is read from its normal working copy
            // path.
            if (ret != null)
                return ret;
            return normalPath;
        }
        catch (SVNException e)
        {
            // A path unknown to the working copy is also read as is; any other SVN error becomes
            // an IOException keeping the SVN exception as cause.
            if (e.getErrorMessage().getErrorCode() == SVNErrorCode.WC_PATH_NOT_FOUND)
                return normalPath;
            else
                throw new IOException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public boolean exists() throws IOException
    {
        return Files.isDirectory(this.repositoryPath);
    }

    @Override
    public ExmlResource getRelativePathResource(String relativePath) throws IOException
    {
        // Unlike getLocalResource, any relative path given here goes through the side lookup.
        File sided = resolvePath(relativePath);
        return new RoLocalResource(sided.toPath());
    }

    File resolvePath(String relativePath) throws IOException
    {
        Path p = this.repositoryPath.resolve(relativePath);
        return getSidedPath(p.toFile());
    }

    /**
     * A read only local resource.
     */
    static class RoLocalResource extends LocalResource
    {

        public RoLocalResource(Path p)
        {
            super(p);
        }

        @Override
        public OutputStream write() throws IOException
        {
            // Every write attempt fails with the file location, and delete below does the same, so
            // each side stays read-only.
            throw new AccessDeniedException(getPublicLocation());
        }

        @Override
        public void delete() throws IOException
        {
            throw new AccessDeniedException(getPublicLocation());
        }
    }

}
