package com.garvato.modelio.cms.driver;

import java.io.File;
import java.util.Collection;

/**
 * Description of unlocking results on files.
 */
public interface ICmsUnlockFilesResult {
    /**
     * Get the already locked files by someone else. This should be restricted to non hunted files.
     * 
     * @return The list of already locked files.
     */
    Collection<File> getAlreadyLockedFiles();

    /**
     * Get the files which fail to unlock.
     * 
     * @return The list of ICmsResultFileEntry of failed files.
     */
    Collection<ICmsResultFileEntry> getFileUnlockFailures();

    /**
     * Get the unlocked files. This may not be necessarily a superset of the input.
     * 
     * @return The list of unlocked files.
     */
    Collection<File> getUnlockedFiles();
}
