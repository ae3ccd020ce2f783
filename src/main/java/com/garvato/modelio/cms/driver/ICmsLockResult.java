package com.garvato.modelio.cms.driver;

import com.garvato.modelio.cms.api.IRefResultEntry;

import java.io.File;
import java.util.Collection;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * For locking getter objects, this stores the description of what was actually done when trying to acquire locks.
 */
public interface ICmsLockResult {
    
    /**
     * Get the elts already locked by someone else. This should be restricted to non hunted elements.
     * 
     * @return The list of already locked model elements Ids.
     */
    Collection<MRef> getAlreadyLockedElements();

    /**
     * Get the elts which fail to lock. For example because serv side locks already on. . Other elements may not be
     * locked.
     * 
     * @return The list of IRefResultEntry of failed elements.
     */
    Collection<IRefResultEntry> getLockFailures();

    /**
     * Get the locked elements. This should always be a superset of the input.
     * 
     * @return The list of model elements.
     */
    Collection<MRef> getLockedElements();

    /**
     * Get the outdated elements.
     * 
     * @return The list of outdated elements.
     */
    Collection<MRef> getOutdatedElements();
    
    /**
     * Get the files already locked by someone else. This should be restricted to non hunted elements.
     * <p>
     * If given list contains locked files then returned list contains also locked files.
     * 
     * @return The list of already locked files.
     */
    Collection<File> getAlreadyLockedFiles();

    /**
     * Get the files which fail to lock. For example because serv side locks already on. . Other files may not be
     * locked.
     * 
     * @return The list of ICmsResultFileEntry of failed files.
     */
    Collection<ICmsResultFileEntry> getFileLockFailures();

    /**
     * Get the list of locked files. This should always be a superset of the input.
     * 
     * @return The list of locked files.
     */
    Collection<File> getLockedFiles();

    /**
     * Get the list of outdated files.
     * 
     * @return The list of outdated files.
     */
    Collection<File> getOutdatedFiles();
    
    
    
}
