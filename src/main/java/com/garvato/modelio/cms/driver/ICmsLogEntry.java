package com.garvato.modelio.cms.driver;

import java.io.File;
import java.util.Collection;
import java.util.Date;

import org.modelio.vcore.session.api.blob.IBlobChangeEvent;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * One entry in the history.
 */
public interface ICmsLogEntry {

    /**
     * the repository URL in case multiple repository were used to retrieve the log.
     * 
     * @return the repository URL or null if not used
     */
    default String getRepositoryUrl() {
        // Single-repository entries can keep this default and report null. Callers that display or
        // group entries by repository must accept null. Only implementations that read the log
        // from several repositories need to override it.
        return null;
    }
    
    /**
     * @return the author of the change.
     */
    String getAuthor();

    /**
     * @return created elements
     */
    Collection<MRef> getCreatedElements();

    /**
     * @return the edition date
     */
    Date getDate();

    /**
     * @return the deleted elements at this revision
     */
    Collection<MRef> getDeletedElements();

    /**
     * @return the change message
     */
    String getMessage();

    /**
     * @return the modified elements at this revision
     */
    Collection<MRef> getModifiedElements();

    /**
     * @return the edition revision
     */
    String getRevision();

    
    /**
     * @return The blob changes.
     */
    IBlobChangeEvent getBlobChanges();

    /**
     * @return The modified files.
     */
    Collection<File> getModifiedFiles();

    /**
     * @return The created files.
     */
    Collection<File> getCreatedFiles();

    /**
     * @return The deleted files.
     */
    Collection<File> getDeletedFiles();
}
