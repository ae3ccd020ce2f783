/*
 * Two steps: check, which can fail on I/O, yields an ICheckResult; repair yields an ICommitResult
 * and declares unlock and outdated-element failures besides CmsException.
 */
package com.garvato.modelio.cms.api;

import java.io.IOException;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * Command checking the versioned model against the repository.
 */
public interface ICheckRepositoryCommand {
    ICheckResult check(IModelioProgress monitor) throws CmsException, IOException;

    ICheckResult getDiagnostic();

    ICommitResult repair(IModelioProgress monitor) throws CmsException, CmsUnlockException, OutdatedElementsException;
}
