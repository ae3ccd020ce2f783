package com.garvato.modelio.cms.engine.commands.merge;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.CmsRevisionRange;
import com.garvato.modelio.cms.api.IMergeCommand;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.api.contrib.IMergeConfig;
import com.garvato.modelio.cms.driver.ICmsUpdateResult;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.commands.update.UpdateResult;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A command to process a SVN merge program.
 */
public class MergeCommand implements IMergeCommand, IMergeConfig {
    /**
     * Branch URL passed to the merge; must be set to a non-empty value before execute.
     */
    private String mergeSourceUrl;
    /**
     * Both options default to true until a caller changes them through the configuration.
     */
    private boolean useProcessExtension = true;
    private boolean batchMode = true;

    /**
     * @return the URL of the SVN branch to merge.
     */
    public String getMergeSourceUrl() {
        return mergeSourceUrl;
    }

    /**
     * This is not to be set by SVN Injector users.
     * <p>
     * Set the URL of the SVN branch to merge.
     *
     * @param aSvnUrl the SVN subversion URL
     */
    public void setMergeSourceUrl(final String aSvnUrl) {
        this.mergeSourceUrl = aSvnUrl;
    }

    private final ICmsEngine engine;
    private GSvnFragment targetFragment;
    /**
     * getRevisions returns this live list, so callers add the ranges to merge through it. An empty
     * list is passed to the merge as is.
     */
    private List<CmsRevisionRange> revisions = new ArrayList<>();

    /**
     * @return the source and target revision ranged defining which modifications to merge.
     */
    public List<CmsRevisionRange> getRevisions() {
        return this.revisions;
    }

    /**
     * This is not to be set by SVN Injector users.
     *
     * @param engine the CMS engine.
     */
    public MergeCommand(final ICmsEngine engine) {
        this.engine = engine;
    }

    /**
     * This is not to be set by SVN Injector users.
     * <p>
     * Change the fragment to merge.
     *
     * @param fragment the fragment to merge.
     */
    public void setFragment(IGModelFragment fragment) {
        // Throws ClassCastException if the fragment is not a GSvnFragment.
        this.targetFragment = (GSvnFragment) fragment;
    }

    @Override
    public IUpdateDetails execute(final IModelioProgress iMonitor) throws CmsException, OutdatedElementsException {
        // These preconditions are checked only when assertions are enabled; otherwise a missing
        // fragment fails later with a NullPointerException.
        assert this.targetFragment != null;
        assert this.mergeSourceUrl != null && !this.mergeSourceUrl.isEmpty();

        // Ten progress units in total: one for the optional save and nine for the merge.
        final SubProgress monitor = SubProgress.convert(iMonitor, 10);
        ICoreSession coreSession = this.engine.getCoreSession();

        // 1. Save model.
        // TODO Some dirty parts will probably not be connected to the project...
        if (coreSession.isDirty()) {
            try {
                // Unsaved model changes are saved before the merge. An IOException is rethrown as
                // a CmsException, so the merge does not start.
                coreSession.save(monitor.newChild(1));
            } catch (IOException e) {
                throw new CmsException(e.getMessage(), e);
            }
        }
        // TODO 2. probably needed : Check absence of unsaved fragments that are connected to the project...

        monitor.setWorkRemaining(9);

        // Merge
        try (ICmsWork work = this.targetFragment.openWork();) {
            // The work is closed by the try-with-resources even if the merge throws.
            final ICmsUpdateResult updateResult = work.merge(monitor.newChild(9), this.mergeSourceUrl, null, getRevisions());

            IModel imodel = coreSession.getModel();

            // The driver result is wrapped so that it is reported against the session model.
            return new UpdateResult(imodel, this.engine.createSymbolService(), false).add(updateResult);
        }
    }

    @Override
    public boolean isBatchMode() {
        return this.batchMode;
    }

    @Override
    public void setUseProcessExtension(boolean val) {
        this.useProcessExtension = val;
    }

    @Override
    public void setBatch(boolean batchMode) {
        this.batchMode = batchMode;
    }

    @Override
    public boolean useProcessExtension() {
        return this.useProcessExtension;
    }

    @Override
    public IMergeConfig getConfiguration() {
        // The command is its own configuration, so setters called on the returned object change
        // this command.
        return this;
    }

    public GSvnFragment getTargetFragment() {
        return this.targetFragment;
    }

    public Collection<MObject> getElements() {
        // Read-only view of the fragment roots. Throws NullPointerException if no fragment has
        // been set.
        return Collections.unmodifiableCollection(this.targetFragment.getRoots());
    }
}
