/*
 * Gives contributors the commit setup they may change: elements, recursion, lock keeping, and the
 * batch and process extension flags. It mirrors ICommitCommand without execute.
 */
package com.garvato.modelio.cms.api.contrib;

import com.garvato.modelio.cms.api.InvalidCmsStateException;
import com.garvato.modelio.cms.api.ReverseFailedException;
import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Configuration of a commit, as the contributors see it.
 */
public interface ICommitConfig {
    void addElements(Collection<MObject> elementsToAdd, IModelioProgress monitor) throws ReverseFailedException, InvalidCmsStateException;

    /**
     * Takes a monitor and returns the boolean from the pre-commit step.
     */
    boolean callPemPreCommit(IModelioProgress monitor);

    ICommitConfig getConfiguration();

    void setBatch(boolean batchMode);

    void setKeepLocks(boolean keepLocks);

    /**
     * Declares the same exceptions as addElements.
     */
    void setRecursive(boolean isRecursive, IModelioProgress monitor) throws ReverseFailedException, InvalidCmsStateException;

    void setUseProcessExtension(boolean val);
}
