/*
 * Repairs the versioned model by deleting referenced elements, some after locking them; execute
 * takes a StringBuilder report and returns an ICommitResult.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Command repairing the versioned model.
 */
public interface IRepairCommand {
    void addElementsToDelete(Collection<MRef> values);

    void addElementsToLockAndDelete(Collection<MRef> values);

    ICommitResult execute(StringBuilder report, IModelioProgress monitor) throws CmsException, CmsUnlockException, OutdatedElementsException;
}
