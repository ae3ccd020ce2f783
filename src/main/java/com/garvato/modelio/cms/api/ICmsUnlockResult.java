/*
 * Reports an unlock outcome as separate collections of files and of element references, keeping
 * successes apart from failures; hasFailures offers a single yes-or-no check.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.driver.ICmsResultFileEntry;
import java.io.File;
import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of an unlock.
 */
public interface ICmsUnlockResult {
    Collection<File> getAlreadyLockedFiles();

    Collection<ICmsResultFileEntry> getFileUnlockFailures();

    Collection<IRefResultEntry> getLockFailures();

    Collection<MRef> getLockedElseWhereElements();

    Collection<MRef> getUnlockedElements();

    Collection<File> getUnlockedFiles();

    boolean hasFailures();
}
