package com.garvato.modelio.cms.driver;

import java.util.Date;

/**
 * Information on an existing lock on a specified file. Generally used in error conflict.
 */
public interface ICmsLock {

    /**
     * Get the locking date.
     * 
     * @return The lock taking date.
     */
    Date getDate();

    /**
     * Get the lock owner name.
     * 
     * @return The lock owner.
     */
    String getOwner();

    /**
     * Get the lock reason (comment).
     * 
     * @return The lock reason.
     */
    String getReason();
    
    
    /**
     * Tells if files is locked locally.
     * @return if the lock is only local ?
     */
    boolean isLocal();

    /**
     * Should this lock be considered at origin by the current user ?
     * <p>
     * In other words: do we hold a lock or not on the object ?
     * @return self
     */
    boolean isSelf();

}
