/*
 * Collects the disk files that store given model nodes. For each node or reference it takes the
 * EXML file from the ExmlFileAccess geometry, plus the blob files whose keys IBlobSupport reports
 * for that node. Each public method creates an ArrayList and passes it to private helpers that
 * append to it. The result keeps the input order: each node's EXML file comes first, then its
 * blobs.
 */
package com.garvato.modelio.gproject.svn.fragment;

import com.garvato.modelio.cms.engine.ICmsFilesGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.modelio.vcore.session.UnknownMetaclassException;
import org.modelio.vcore.session.api.blob.IBlobSupport;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

class FragmentCmsFilesGetter implements ICmsFilesGetter {

    private ExmlFileAccess filesGeometry;
    private IModel imodel;
    private IBlobSupport blobSupport;

    public FragmentCmsFilesGetter(IModel imodel, ExmlFileAccess geo,
            IBlobSupport blobSupport) {
        // Null arguments fail here with NullPointerException, so the methods below can use the
        // fields without null checks.
        Objects.requireNonNull(imodel);
        Objects.requireNonNull(geo);
        Objects.requireNonNull(blobSupport);

        this.imodel = imodel;
        this.blobSupport = blobSupport;
        this.filesGeometry = geo;
    }

    @Override
    public Collection<File> getRelatedRefFiles(Collection<MRef> cmsNodeRefs) {
        // The capacity allows one EXML file plus about one blob per reference; the list grows if
        // more are added.
        Collection<File> ret = new ArrayList<File>(cmsNodeRefs.size() * 2);
        for (MRef ref : cmsNodeRefs) {
            addRelatedRefFiles(ref, ret);
        }
        return ret;
    }

    @Override
    public Collection<File> getRelatedRefFiles(MRef cmsNodeRef) {
        Collection<File> ret = new ArrayList<File>(2);
        addRelatedRefFiles(cmsNodeRef, ret);
        return ret;
    }

    private void addRelatedRefFiles(MRef ref, Collection<File> ret)
            throws UnknownMetaclassException {
        // The EXML file is added even when the reference does not resolve to a loaded object.
        // Blobs can only be listed for a resolved MObject, so an unresolved reference yields just
        // its EXML file.
        ret.add(filesGeometry.getExmlFile(ref));

        MObject cmsNode = imodel.findByRef(ref);
        if (cmsNode != null) {
            Collection<String> blobIds = blobSupport.getRelatedBlobs(cmsNode);
            addBlobFiles(blobIds, ret);
        }
    }

    @Override
    public Collection<File> getRelatedFiles(Collection<MObject> cmsNodes) {
        Collection<File> ret = new ArrayList<File>(cmsNodes.size() * 2);
        for (MObject cmsNode : cmsNodes) {
            getFiles(cmsNode, ret);
        }
        return ret;
    }

    @Override
    public Collection<File> getRelatedFiles(MObject cmsNode) {
        Collection<File> ret = new ArrayList<File>(2);
        getFiles(cmsNode, ret);
        return ret;
    }

    private void getFiles(MObject cmsNode, Collection<File> ret) {
        // Unlike addRelatedRefFiles, the node is already in hand, so its blobs are always looked
        // up.
        ret.add(filesGeometry.getExmlFile(cmsNode));

        Collection<String> blobIds = blobSupport.getRelatedBlobs(cmsNode);

        addBlobFiles(blobIds, ret);
    }

    private void addBlobFiles(Collection<String> blobIds, Collection<File> ret) {
        for (String blobKey : blobIds) {
            final File f = filesGeometry.getBlobFile(blobKey);
            // getBlobFile only maps a key to a path. Missing paths and directories are skipped, so
            // the result can hold fewer files than blobIds has keys.
            if (f.isFile())
                ret.add(f);
        }
    }

    @Override
    public Collection<File> getBlobFiles(Collection<String> blobIds) {
        Collection<File> ret = new ArrayList<File>(blobIds.size());
        addBlobFiles(blobIds, ret);
        return ret;
    }

    @Override
    public Collection<File> getExmlFiles(Collection<MRef> refs) {
        Collection<File> ret = new ArrayList<File>(refs.size());
        for (MRef ref : refs) {
            // There is no existence check here, unlike blob files, so paths of EXML files not yet
            // written are still returned.
            ret.add(filesGeometry.getExmlFile(ref));
        }
        return ret;
    }

    @Override
    public ExmlFileAccess getFilesGeometry() {
        return this.filesGeometry;
    }

    @Override
    public Collection<File> getRelatedExmlFiles(Collection<MObject> cmsNodes) {
        Collection<File> ret = new ArrayList<File>(cmsNodes.size() * 2);
        for (MObject cmsNode : cmsNodes) {
            ret.add(filesGeometry.getExmlFile(cmsNode));
        }
        return ret;
    }

    @Override
    public Collection<File> getRelatedBlobFiles(Collection<MObject> cmsNodes) {
        Collection<File> ret = new ArrayList<File>(cmsNodes.size());
        for (MObject cmsNode : cmsNodes) {
            // Only blob files are collected here; the nodes' own EXML files are left out.
            Collection<String> blobIds = blobSupport.getRelatedBlobs(cmsNode);
            addBlobFiles(blobIds, ret);
        }
        return ret;
    }

}
