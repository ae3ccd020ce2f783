package com.garvato.modelio.cms.driver;

/**
 * File status
 */
public interface ICmsStatus {

    /**
     * Is file part of remote repository
     * 
     * @return true if part of the last revision
     */
    boolean isVersioned();

    /**
     * Is lock needed before changing the file
     * 
     * @return whether use uses lock and file is not locked
     */
    boolean isLockingNeeded();

    /**
     * Is it modified locally
     * 
     * @return whether file has been modified
     */
    boolean isModified();

    /**
     * Is it self locked
     * 
     * @return whether file is self locked
     */
    boolean isSelfLocked();

    /**
     * Does the file need an update
     * 
     * @return whether file does not have the last remote revision
     */
    boolean needsUpdate();

    /**
     * Will it be added on next commit
     * 
     * @return whether file will be added
     */
    boolean isToAdd();

    /**
     * Will it be deleted on next commit
     * 
     * @return whether file will be deleted
     */
    boolean isToDelete();

    /**
     * Has it changes conflicts
     * 
     * @return whether file has conflicted changes
     */
    boolean isConflicted();

    /**
     * Current working copy revision
     * 
     * @return the file revision
     */
    long getRevision();

    /**
     * Last remote revision
     * 
     * @return the remote file revision
     */
    long getLastRevision();

    /**
     * Get current lock
     * 
     * @return the current lock or null if none
     */
    ICmsLock getLock();
}
