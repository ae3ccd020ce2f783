/*
 * Describes a commit that is set up through adders and setters before execute, which returns an
 * ICommitResult or throws when elements are outdated or the CMS fails.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.ICommitConfig;
import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command committing elements.
 */
public interface ICommitCommand {
    void addElements(Collection<MObject> elementsToAdd, IModelioProgress monitor) throws ReverseFailedException, InvalidCmsStateException;

    boolean callPemPreCommit(IModelioProgress monitor);

    ICommitResult execute(IModelioProgress iMonitor) throws CmsException, OutdatedElementsException;

    ICommitConfig getConfiguration();

    void setBatch(boolean batchMode);

    void setKeepLocks(boolean keepLocks);

    /**
     * Unlike the plain setters, it takes a monitor and declares the same exceptions as
     * addElements.
     */
    void setRecursive(boolean isRecursive, IModelioProgress monitor) throws ReverseFailedException, InvalidCmsStateException;

    void setUseProcessExtension(boolean val);
}
