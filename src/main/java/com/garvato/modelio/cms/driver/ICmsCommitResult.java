package com.garvato.modelio.cms.driver;

import com.garvato.modelio.cms.api.ICmsUnlockResult;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of a commit operation.
 */
public interface ICmsCommitResult {

    /**
     * Get the elements pushed to the repository.
     * 
     * @return a list of M-Objects.
     */
    List<MRef> getAddedElements();

    /**
     * Get the author of the commit operation.
     * 
     * @return the author name
     */
    String getAuthor();

    /**
     * Get the commit date.
     * 
     * @return the date
     */
    Date getCommitDate();

    /**
     * Get the elements removed from the repository.
     * 
     * @return a list of M-Objects.
     */
    List<MRef> getDeletedElements();

    /**
     * Get the commited elements.
     * 
     * @return a list of M-Objects.
     */
    List<MRef> getModifiedElements();

    /**
     * Get the working copy new revision number.
     * 
     * @return the version number
     */
    String getRevision();

    /**
     * @return true if nothing was commited.
     */
    boolean isEmpty();

    /**
     * Get the unlock results for the commited elements.
     * 
     * @return the unlock results
     */
    ICmsUnlockResult getUnlockResult();

    /**
     * Get the removed files from the repository.
     * 
     * @return a list of non metamodel object related files.
     */
    Collection<File> getDeletedFiles();

    /**
     * Get the commited files.
     * 
     * @return a list of non metamodel object related files.
     */
    Collection<File> getModifiedFiles();

    /**
     * Get the file pushed to the repository.
     * 
     * @return a list of non metamodel object related files.
     */
    Collection<File> getAddedFiles();

}
