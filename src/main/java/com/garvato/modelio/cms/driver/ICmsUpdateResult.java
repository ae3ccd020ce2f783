package com.garvato.modelio.cms.driver;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Describes results of an update operation.
 */
public interface ICmsUpdateResult {

    /**
     * Get the other file contents created file list.
     * 
     * @return the created blob ids, empty list if no file created or updated.
     */
    Collection<String> getCreatedBlobs();

    /**
     * Get the elements created.
     * 
     * @return the created elements, empty list if no file created or updated.
     */
    List<MRef> getCreatedElements();

    /**
     * Get the non-fragment files created.
     * 
     * @return the file list.
     */
    Collection<File> getCreatedOtherFiles();

    /**
     * Get the updated blob list.
     * 
     * @return the updated blob ids, empty list if no file created or updated.
     */
    Collection<String> getUpdatedBlobs();

    /**
     * Get the elements updated.
     * 
     * @return the updated elements, empty list if no file created or updated.
     */
    List<MRef> getUpdatedElements();

    /**
     * Get the non-fragment files updated.
     * 
     * @return the file list.
     */
    Collection<File> getUpdatedOtherFiles();

    /**
     * Get the merged safe elements.
     * 
     * @return the list of all elements affected by the merge operation.
     */
    List<MRef> getMergedElements();

    /**
     * Get the merged safe blobs.
     * 
     * @return the list of all blobs affected by the merge operation.
     */
    Collection<String> getMergedBlobs();

    /**
     * Get the merged other files.
     * 
     * @return the file list.
     */
    Collection<File> getMergedOtherFiles();

    /**
     * Get the conflicted elements.
     * 
     * @return the list of all elements in conflict.
     */
    List<MRef> getConflictedElements();

    /**
     * Get the conflicted blobs.
     * 
     * @return the list of all blobs in conflict.
     */
    Collection<String> getConflictedBlobs();

    /**
     * Get the conflicted other files.
     * 
     * @return the file list.
     */
    Collection<File> getConflictedOtherFiles();

    /**
     * Get the deleted elements
     * 
     * @return the list of all deleted elements.
     */
    List<MRef> getDeletedElements();

    /**
     * Get the deleted blobs
     * 
     * @return the list of all deleted blobs.
     */
    Collection<String> getDeletedBlobs();

    /**
     * Get the deleted other files
     * 
     * @return the list of all deleted non-fragment files.
     */
    Collection<File> getDeletedOtherFiles();

    /**
     * Get the unlocked elements
     * 
     * @return the list of all elements unlocked by the update.
     */
    List<MRef> getUnlockedElements();

    /**
     * Get the unlocked blobs
     * 
     * @return the list of all blobs unlocked by the update.
     */
    Collection<String> getUnlockedBlobs();

    /**
     * Get the incomplete updates cause.
     * 
     * @return The exception thrown during the update, <code>null</code> if no exception was thrown.
     */
    Throwable getIncompleteUpdateCause();

    /**
     * Get the unlocked non-fragment files
     * 
     * @return the list of all files unlocked by the update.
     */
    Collection<File> getUnlockedOtherFiles();

}
