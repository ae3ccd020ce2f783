/*
 * Defines a module contribution to seven CMS actions: add, commit, lock, merge, remove, revert and
 * update. For each action, a config method gets a monitor and that action's configuration and may
 * throw CmsContributorVetoException. Matching success and failure callbacks receive the result, or
 * the configuration together with the cause.
 */
package com.garvato.modelio.cms.api.contrib;

import com.garvato.modelio.cms.api.IAddResult;
import com.garvato.modelio.cms.api.ICommitResult;
import com.garvato.modelio.cms.api.IGetLockResult;
import com.garvato.modelio.cms.api.IRevertResult;
import com.garvato.modelio.cms.api.IUpdateDetails;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * A module contribution to the CMS operations: it may change the configuration of an operation before it runs, veto it, and is told of its outcome.
 */
public interface ICmsContributor {
    void configAdd(IModelioProgress monitor, IAddConfig configuration) throws CmsContributorVetoException;

    void configCommit(IModelioProgress monitor, ICommitConfig configuration) throws CmsContributorVetoException;

    void configGetLock(IModelioProgress monitor, IGetLockConfig configuration) throws CmsContributorVetoException;

    void configMerge(IModelioProgress monitor, IMergeConfig configuration) throws CmsContributorVetoException;

    void configRemove(IModelioProgress monitor, IRemoveConfig configuration) throws CmsContributorVetoException;

    void configRevert(IModelioProgress monitor, IRevertConfig revertConfig) throws CmsContributorVetoException;

    void configUpdate(IModelioProgress monitor, IUpdateConfig configuration) throws CmsContributorVetoException;

    String getId();

    /**
     * Failure callbacks take a Throwable, so they can also receive unchecked exceptions.
     */
    void onAddFailed(IAddConfig config, Throwable cause);

    void onAddSuccess(IAddResult details);

    void onCommitFailed(ICommitConfig config, Throwable cause);

    void onCommitSuccess(ICommitResult commitResult);

    void onGetLockFailed(IGetLockConfig config, Throwable cause);

    void onGetLockSuccess(IGetLockResult lockResult);

    void onMergeFailed(IMergeConfig mergeConfig, Throwable cause);

    /**
     * Merge success receives both the configuration and the IUpdateDetails result, while the other
     * success callbacks get one argument.
     */
    void onMergeSuccess(IMergeConfig mergeConfig, IUpdateDetails mergeResult);

    void onRemoveFailed(IRemoveConfig config, Throwable cause);

    /**
     * Remove success receives its configuration, since the remove command's execute returns
     * nothing.
     */
    void onRemoveSuccess(IRemoveConfig details);

    void onRevertFailed(IRevertConfig config, Throwable cause);

    void onRevertSuccess(IRevertResult result);

    void onUpdateFailed(IUpdateConfig config, Throwable cause);

    void onUpdateSuccess(IUpdateDetails updateResult);
}
