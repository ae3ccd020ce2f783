/*
 * Displays CMS operations to the user. The result display methods return CompletableFuture<Void>,
 * so callers can wait for or chain on the display, while the displayPre methods return a boolean
 * for a command.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.IRemoveConfig;
import java.util.concurrent.CompletableFuture;

/**
 * User interface of a process extension.
 */
public interface IProcessExtensionGui {
    CompletableFuture<Void> displayCommitResult(ICommitResult result);

    CompletableFuture<Void> displayAddResult(IAddResult result);

    /**
     * Merge display receives the command along with its IUpdateDetails result.
     */
    CompletableFuture<Void> displayMergeResult(IMergeCommand command, IUpdateDetails result);

    CompletableFuture<Void> displayGetLockResult(IGetLockResult result);

    /**
     * Remove has no result type, so its configuration is displayed instead.
     */
    CompletableFuture<Void> displayRemoveResult(IRemoveConfig result);

    CompletableFuture<Void> displayUpdateResult(IUpdateDetails result);

    CompletableFuture<Void> displayRevertResult(IRevertResult result);

    boolean displayPreRemove(IRemoveCommand command);

    boolean displayPreRevert(IRevertCommand command);

    boolean displayPreGetLock(IGetLockCommand command);

    boolean displayPreCommit(ICommitCommand command);

    boolean displayPreAdd(IAddCommand command);

    boolean displayPreUpdate(IUpdateCommand command);

    void displayModelChangeKeeperError(ModelChangesLoadingFailedException e);
}
