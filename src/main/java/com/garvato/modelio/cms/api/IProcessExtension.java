/*
 * Hooks a process extension around add, commit, lock, revert and update. Pre methods get a monitor
 * and the command and return a boolean. Post methods get the result, and the failure methods get
 * the command and the exception.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.ICmsContributorHolder;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;

/**
 * Process extension (PEM) hooks called around the CMS operations.
 */
public interface IProcessExtension {
    void onModelChangeKeeperError(ModelChangesLoadingFailedException e);

    void postAdd(IAddResult result);

    void postAddFailed(IAddCommand command, Exception cause);

    void postCommit(ICommitResult commitResult);

    void postCommitFailed(ICommitCommand command, Exception cause);

    void postGetLock(IGetLockResult lockResult);

    void postGetLockFailed(IGetLockCommand command, Exception cause);

    void postRevert(IRevertResult result);

    /**
     * Revert has a post hook but no failure hook, unlike update, commit, lock and add.
     */
    void postUpdate(IUpdateDetails updateResult);

    void postUpdateFailed(IUpdateCommand command, Exception cause);

    boolean preAdd(IModelioProgress monitor, IAddCommand command);

    boolean preCommit(IModelioProgress monitor, ICommitCommand command);

    boolean preGetLock(IModelioProgress monitor, IGetLockCommand command);

    boolean preRevert(IModelioProgress monitor, IRevertCommand command);

    boolean preUpdate(IModelioProgress monitor, IUpdateCommand command);

    /**
     * Unlike the other pre hooks, it takes a SubProgress rather than an IModelioProgress.
     */
    boolean preRevertRevisionChanges(SubProgress monitor, IRevertRevisionChangesCommand command);

    /**
     * Exposes the contributors that belong to the extension.
     */
    ICmsContributorHolder getPemContributorHolder();
}
