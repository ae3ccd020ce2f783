/*
 * Forwards CMS process-extension callbacks to a shared PemContributorHolder. Each pre-operation
 * hook asks the holder to run every contributor's configuration step for that action. A
 * CmsContributorVetoException is logged as a warning and turned into a false return; any other
 * exception propagates. Each post-operation hook forwards either the result or the failed
 * command's configuration with its cause. postGetLock and preRevertRevisionChanges do not consult
 * contributors. getGui supplies an EmptyGui that completes every display immediately and approves
 * every pre-operation prompt.
 */
package com.garvato.modelio.cms.engine.pem;

import com.garvato.modelio.cms.api.IAddCommand;
import com.garvato.modelio.cms.api.IAddResult;
import com.garvato.modelio.cms.api.ICommitCommand;
import com.garvato.modelio.cms.api.ICommitResult;
import com.garvato.modelio.cms.api.IGetLockCommand;
import com.garvato.modelio.cms.api.IGetLockResult;
import com.garvato.modelio.cms.api.IMergeCommand;
import com.garvato.modelio.cms.api.IProcessExtension;
import com.garvato.modelio.cms.api.IProcessExtensionGui;
import com.garvato.modelio.cms.api.IRemoveCommand;
import com.garvato.modelio.cms.api.IRevertCommand;
import com.garvato.modelio.cms.api.IRevertResult;
import com.garvato.modelio.cms.api.IRevertRevisionChangesCommand;
import com.garvato.modelio.cms.api.IUpdateCommand;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.ModelChangesLoadingFailedException;
import com.garvato.modelio.cms.api.contrib.CmsContributorVetoException;
import com.garvato.modelio.cms.api.contrib.ICmsContributor;
import com.garvato.modelio.cms.api.contrib.ICmsContributorHolder;
import com.garvato.modelio.cms.api.contrib.IRemoveConfig;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.util.concurrent.CompletableFuture;

import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.NullProgress;
import org.modelio.vbasic.progress.SubProgress;

/**
 * Process extension base class, dispatching the CMS events to its PEM contributor holder.
 * <p>
 * Subclasses may override any of the pre and post operations.
 */
public class AbstractProcessExtension implements IProcessExtension {

    /**
     * Pem contributor holder.
     */
    protected PemContributorHolder contribHolder = new PemContributorHolder();

    /**
     * Delegates registration to the holder, which throws IllegalArgumentException when the
     * contributor's id is null or already registered, so the same failures surface here.
     */
    public void addContributor(ICmsContributor contrib) {
        this.contribHolder.addContributor(contrib);
    }

    /**
     * Returns the live holder rather than a copy, the same object getPemContributorHolder returns,
     * so contributors or orders changed through it affect later dispatch.
     */
    public ICmsContributorHolder getContributorHolder() {
        return this.contribHolder;
    }

    @Override
    public void onModelChangeKeeperError(ModelChangesLoadingFailedException e) {
        // Log the failed note content
        Log.error("Model change keeper loading failed: ");
        // The exception carries the failing line number and the raw note text. The note is split
        // on "\n" so each line gets its own log entry prefixed " > ". For example, content "a\nb"
        // logs " > a" then " > b".
        Log.error(" Line number : %d ", e.lineNumber);
        Log.error(" Note content :");
        for (final String line : e.failedNoteContent.split("\n")) {
            Log.error(" > " + line);
        }
        Log.error(" Error : %s", e.getLocalizedMessage());
        Log.error(e);

    }

    @Override
    public void postAdd(IAddResult result) {
        // Success hooks pass the operation result straight to the holder, which notifies
        // contributors in post order and only logs their runtime failures.
        this.contribHolder.onAddSuccess(result);
    }

    @Override
    public void postAddFailed(IAddCommand command, Exception cause) {
        // Failure hooks pass the command's configuration rather than the command itself, so
        // contributors see the settings that were attempted together with the cause.
        this.contribHolder.onAddFailed(command.getConfiguration(), cause);
    }

    @Override
    public void postCommit(ICommitResult commitResult) {
        this.contribHolder.onCommitSuccess(commitResult);
    }

    @Override
    public void postCommitFailed(ICommitCommand command, Exception cause) {
        this.contribHolder.onCommitFailed(command.getConfiguration(), cause);
    }

    /**
     * The holder's onGetLockSuccess is not called from this class, so a successful lock reaches no
     * contributor unless a subclass overrides this method.
     */
    @Override
    public void postGetLock(IGetLockResult lockResult) {
        // Contributors are not notified of lock success
    }

    @Override
    public void postGetLockFailed(IGetLockCommand command, Exception cause) {
        this.contribHolder.onGetLockFailed(command.getConfiguration(), cause);
    }

    /**
     * Merge success is the only success hook that also passes the command's configuration, because
     * the holder's onMergeSuccess needs both the configuration and the update details.
     */
    public void postMerge(IMergeCommand command, IUpdateDetails result) {
        contribHolder.onMergeSuccess(command.getConfiguration(), result);
    }

    public void postMergeFailed(IMergeCommand command, Exception cause) {
        contribHolder.onMergeFailed(command.getConfiguration(), cause);
    }

    /**
     * The argument is the remove configuration itself, not a separate result object, and it is
     * forwarded unchanged as the success notification.
     */
    public void postRemove(IRemoveConfig result) {
        this.contribHolder.onRemoveSuccess(result);
    }

    public void postRemoveFailed(IRemoveCommand command, Exception cause) {
        this.contribHolder.onRemoveFailed(command.getConfiguration(), cause);
    }

    @Override
    public void postRevert(IRevertResult result) {
        this.contribHolder.onRevertSuccess(result);
    }

    public void postRevertFailed(IRevertCommand command, Exception cause) {
        this.contribHolder.onRevertFailed(command.getConfiguration(), cause);
    }

    @Override
    public void postUpdate(IUpdateDetails updateResult) {
        this.contribHolder.onUpdateSuccess(updateResult);
    }

    @Override
    public void postUpdateFailed(IUpdateCommand command, Exception cause) {
        this.contribHolder.onUpdateFailed(command.getConfiguration(), cause);
    }

    /**
     * Returns true only when no contributor vetoed. The holder stops at the first
     * CmsContributorVetoException, so contributors later in the pre order are not configured. The
     * veto is logged as a warning and false is returned; other exceptions are not caught. The
     * caller's monitor is passed through and split among the contributors.
     */
    @Override
    public boolean preAdd(IModelioProgress monitor, IAddCommand command) {
        try {
            this.contribHolder.configAdd(monitor, command.getConfiguration());
            return true;
        } catch (final CmsContributorVetoException e) {
            ProjectSvn.LOG.warning(e);
            return false;
        }
    }

    @Override
    public boolean preCommit(IModelioProgress monitor, ICommitCommand command) {
        try {
            // Contributors receive a NullProgress here, so their progress never reaches the
            // caller's monitor, which this method does not use.
            this.contribHolder.configCommit(new NullProgress(),  command.getConfiguration());
            return true;
        } catch (final CmsContributorVetoException e) {
            ProjectSvn.LOG.warning(e);
            return false;
        }
    }

    @Override
    public boolean preGetLock(IModelioProgress monitor, IGetLockCommand command) {
        try {
            // Like preCommit, this passes a NullProgress and leaves the caller's monitor unused.
            this.contribHolder.configGetLock(new NullProgress(), command.getConfiguration());
            return true;
        } catch (final CmsContributorVetoException e) {
            ProjectSvn.LOG.warning(e);
            return false;
        }
    }

    /**
     * Same veto handling as preAdd, applied to the holder's merge pre order, with the caller's
     * monitor passed through.
     */
    public boolean preMerge(IModelioProgress monitor, IMergeCommand command) {
        try {
            contribHolder.configMerge(monitor, command.getConfiguration());
            return true;
        } catch (final CmsContributorVetoException e) {
            ProjectSvn.LOG.warning(e);
            return false;
        }
    }

    /**
     * Same veto handling as preAdd, applied to the holder's remove pre order.
     */
    public boolean preRemove(IModelioProgress monitor, IRemoveCommand command) {
        try {
            contribHolder.configRemove(monitor, command.getConfiguration());
            return true;
        } catch (final CmsContributorVetoException e) {
            ProjectSvn.LOG.warning(e);
            return false;
        }
    }

    @Override
    public boolean preRevert(IModelioProgress monitor, IRevertCommand command) {
        try {
            contribHolder.configRevert(monitor, command.getConfiguration());
            return true;
        } catch (final CmsContributorVetoException e) {
            ProjectSvn.LOG.warning(e);
            return false;
        }
    }

    @Override
    public boolean preUpdate(IModelioProgress monitor, IUpdateCommand command) {
        try {
            contribHolder.configUpdate(monitor, command.getConfiguration());
            return true;
        } catch (final CmsContributorVetoException e) {
            ProjectSvn.LOG.warning(e);
            return false;
        }
    }

    /**
     * Always approves without calling the holder, which has no configuration step for reverting
     * revision changes.
     */
    @Override
    public boolean preRevertRevisionChanges(SubProgress monitor, IRevertRevisionChangesCommand command) {
        return true;
    }

    /**
     * Remove given contributor.
     * 
     * @param contrib the contributor to remove
     */
    public void removeContributor(ICmsContributor contrib) {
        this.contribHolder.removeContributor(contrib);
    }

    /**
     * @return The reference to the PEM contributor from this extension.
     */
    @Override
    public ICmsContributorHolder getPemContributorHolder() {
        return this.contribHolder;
    }

    /**
     * Builds a new EmptyGui on each call, so callers should not rely on getting the same instance
     * back.
     */
    public IProcessExtensionGui getGui() {
        return new EmptyGui();
    }

    /**
     * Implements every display method without any UI. Result displays return already-completed
     * futures with a null value, so callers waiting on them continue at once. Pre-operation
     * displays return true without prompting, and the model-change-keeper error display does
     * nothing.
     */
    public static class EmptyGui implements IProcessExtensionGui {

        public CompletableFuture<Void> displayCommitResult(ICommitResult result) {
            return CompletableFuture.completedFuture(null);
        }

        public CompletableFuture<Void> displayAddResult(IAddResult result) {
            return CompletableFuture.completedFuture(null);
        }

        public CompletableFuture<Void> displayMergeResult(IMergeCommand command, IUpdateDetails result) {
            return CompletableFuture.completedFuture(null);
        }

        public CompletableFuture<Void> displayGetLockResult(IGetLockResult result) {
            return CompletableFuture.completedFuture(null);
        }

        public CompletableFuture<Void> displayRemoveResult(IRemoveConfig result) {
            return CompletableFuture.completedFuture(null);
        }

        public CompletableFuture<Void> displayUpdateResult(IUpdateDetails result) {
            return CompletableFuture.completedFuture(null);
        }

        public CompletableFuture<Void> displayRevertResult(IRevertResult result) {
            return CompletableFuture.completedFuture(null);
        }

        public boolean displayPreRemove(IRemoveCommand command) {
            return true;
        }

        public boolean displayPreRevert(IRevertCommand command) {
            return true;
        }

        public boolean displayPreGetLock(IGetLockCommand command) {
            return true;
        }

        public boolean displayPreCommit(ICommitCommand command) {
            return true;
        }

        public boolean displayPreAdd(IAddCommand command) {
            return true;
        }

        public boolean displayPreUpdate(IUpdateCommand command) {
            return true;
        }

        public void displayModelChangeKeeperError(ModelChangesLoadingFailedException e) {
            // Nothing to display
        }
    }

}
