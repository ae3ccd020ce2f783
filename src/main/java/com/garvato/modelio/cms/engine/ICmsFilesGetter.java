package com.garvato.modelio.cms.engine;

import java.io.File;
import java.util.Collection;
import java.util.function.Consumer;

import org.modelio.vcore.session.api.blob.BlobInfo;
import org.modelio.vcore.session.api.blob.IBlobInfo;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

/**
 * Maps model objects, references and blobs to the files on disk that carry them, through the EXML
 * file geometry.
 */
public interface ICmsFilesGetter {

    /**
     * Gets the files necessary for commit the given m-objects and their children. Note: this method also deals with Blobs of the m-objects.
     * @param mobjects an iterable of m-objects
     * @return a set of files ready to commit
     **/
    Collection<File> getRelatedFiles(Collection<MObject> mobjects);

    /**
     * Single-object form of getRelatedFiles.
     */
    Collection<File> getRelatedFiles(MObject mobject);

    /**
     * Gets the files necessary for commit the given m-objects and their children
     * @param mobjects an iterable of m-objects
     * @return a set of files ready to lock or unlock
     **/
    Collection<File> getRelatedExmlFiles(Collection<MObject> mobjects);

    Collection<File> getRelatedRefFiles(MRef ref);

    Collection<File> getRelatedRefFiles(Collection<MRef> refs);

    Collection<File> getRelatedBlobFiles(Collection<MObject> mobjects);

    /**
     * Gets the file necessary for commit the given blobs
     * @param blobs a collection of blobs
     * @return a set of files ready to add
     **/
    Collection<File> getBlobFiles(Collection<String> blobs);

    Collection<File> getExmlFiles(Collection<MRef> refs);

    ExmlFileAccess getFilesGeometry();
    
    /**
     * Performs any of the given action matching the file type.
     * @param file the file to dispatch
     * @param elementHandler must be executed on EXML files if the corresponding MRef could be retrieved from the {@link ExmlFileAccess}
     * @param blobHandler must be executed on BLOB files if the corresponding Blob could be identified
     * @param fileHandler must executed on any other file or on EXML or BLOB files file geometry cannot be determined
     */
    default void dispatch (File file, Consumer<MRef> elementHandler, Consumer<IBlobInfo> blobHandler, Consumer<File> fileHandler) {
        // A null file reaches no handler.
        if (file == null)
            return;
            
        ExmlFileAccess filesGeometry = getFilesGeometry();

        // May handle MObject
        if (elementHandler != null) {
            // A model file whose MRef cannot be resolved falls through to the blob and default
            // handlers.
            MRef ref = filesGeometry.isModelFile(file) ? filesGeometry.getObRef(file) : null;
            if (ref != null) {
                elementHandler.accept(ref);
                // Returning here ensures at most one handler runs per file.
                return;
            }
        }
        
        // May handle blobs
        if (blobHandler != null) {
            // The blob is identified by its key alone, wrapped in a new BlobInfo.
            String blobKey = filesGeometry.isBlobFile(file) ? filesGeometry.getBlobKey(file) : null;
            if (blobKey != null) {
                blobHandler.accept(new BlobInfo(blobKey));
                return;
            }
        }
        
        // Default
        if (fileHandler != null) {
            // Also receives EXML or blob files whose specific handler is null or could not resolve
            // them.
            fileHandler.accept(file);
        }
    }


}
