/*
 * Reverts the changes made by one given revision in one SVN-backed fragment. The caller sets the
 * fragment and revision first, then calls execute. execute checks that both are set and optionally
 * runs a pre-revert hook, which can cancel the command. It then saves a dirty session, runs the
 * driver's revert inside a work opened on the fragment, wraps the driver result in an UpdateResult
 * and, optionally, hands it to the post-update hook.
 */
package com.garvato.modelio.cms.engine.commands.undo;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.IRevertRevisionChangesCommand;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.driver.ICmsUpdateResult;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.commands.update.UpdateResult;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.io.IOException;
import java.util.Objects;

import lombok.SneakyThrows;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.model.IModel;

public class RevertRevisionChangesCommand implements IRevertRevisionChangesCommand {

    private ICmsEngine engine;
    private GSvnFragment targetFragment;
    private String revision;
    /**
     * When false, execute runs neither the pre-revert hook nor the post-update hook.
     */
    private boolean useProcessExtension = true;
    private boolean batchMode = true;

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    /**
     * Creates a new {@link RevertRevisionChangesCommand}
     *
     * @param engine the engine.
     */
    public RevertRevisionChangesCommand(ICmsEngine engine)
    {
        this.engine = engine;
    }

    public void setFragment(IGModelFragment fragment) {
        // The cast throws ClassCastException when the fragment is not a GSvnFragment, so only
        // SVN-backed fragments are accepted.
        this.targetFragment = (GSvnFragment) fragment;
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the body escape without being declared.
     */
    @SneakyThrows
    public IUpdateDetails execute(IModelioProgress iMonitor) throws CmsException, OutdatedElementsException
    {
        Objects.requireNonNull(this.targetFragment, "Target fragment must be set before executing the command");
        Objects.requireNonNull(this.revision, "Revision to undo must be set before executing the command");

        // Ten progress units are used: one for the pre hook, one for the save and nine for the
        // revert.
        SubProgress monitor = SubProgress.convert(iMonitor, 10);

        // Run pre-revert process
        if (useProcessExtension() && !this.engine.getHook().preRevertRevisionChanges(monitor.newChild(1), this))
            return null;

        ICoreSession session = this.engine.getCoreSession();
        // The session is saved before the revert, so unsaved edits are written to disk before the
        // working copy changes.
        if (session.isDirty()) {
            try {
                session.save(monitor.newChild(1));
            }
            catch (IOException e) {
                throw new CmsException(e.getMessage(), e);
            }
        }
        // This resets the remaining work so the revert always gets nine units, whether or not the
        // hook and the save consumed theirs.
        monitor.setWorkRemaining(9);

        // Apply updates :
        UpdateResult updateResult = null;

        // Try-with-resources closes the work even if revertRevision throws, and the exception then
        // skips the post hook.
        try (ICmsWork work = this.engine.openWork(getTargetFragment())) {
            ICmsUpdateResult cmsUpdateResult = work.revertRevision(monitor.newChild(9), getRevision());

            // Build the update result from the svn revert result.
            IModel imodel = session.getModel();
            updateResult = new UpdateResult(imodel, this.engine.createSymbolService(), false)
                    .add(cmsUpdateResult);
        }

        // Run post-update process
        if (useProcessExtension())
            this.engine.getHook().postUpdate(updateResult);
        return updateResult;
    }

    public boolean isBatchMode() {
        return this.batchMode;
    }

    public void setUseProcessExtension(boolean val) {
        this.useProcessExtension = val;
    }

    public void setBatch(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public boolean useProcessExtension() {
        return this.useProcessExtension;
    }

    public GSvnFragment getTargetFragment() {
        return this.targetFragment;
    }
}
