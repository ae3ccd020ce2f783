package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.ICmsCommitResult;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * This event handler handles svn commit events and updates a {@link IModelioProgress
 * }.
 */
class CommitModelEventHandler implements ISVNEventHandler {
    private int worked = 0;
    private int estimatedElements = 0;
    private SvnCommitResult result;

    SubProgress progress = null;

    private ExmlFileAccess geom;

    /**
     * Constructor.
     *
     * @param monitor an progress monitor
     */
    public CommitModelEventHandler(IModelioProgress monitor, ExmlFileAccess geom, SvnCommitResult result) {
        assert(geom != null);

        // -1 marks "no estimate". handleEvent then resets the remaining work to 5 after each event
        // instead of reporting counts.
        this.estimatedElements = -1;
        this.progress = SubProgress.convert(monitor, 10);
        this.result = result;
        this.geom = geom;
    }

    /**
     * Constructor.
     * 
     * @param monitor an progress monitor
     * @param estimatedElements Estimated element count on which the progress bar is initialized.
     * 
     */
    public CommitModelEventHandler(IModelioProgress monitor, ExmlFileAccess geom, int estimatedElements, SvnCommitResult result) {
        assert(geom != null);

        this.geom = geom;
        this.result = result;
        this.estimatedElements = estimatedElements;
        // Two units per element plus one. For example, 10 elements give 21 units. Each event,
        // delta events included, works one unit.
        this.progress = SubProgress.convert(monitor, this.estimatedElements * 2 + 1);
    }

    /**
     * Throws an exception when user cancels the job.
     * {@link IModelioProgress#isCanceled()} query.
     * 
     * @throws SVNCancelException when user cancels.
     */
    public void checkCancelled() throws SVNCancelException {
        if (this.progress.isCanceled()) {
            throw new SVNCancelException();
        }
    }

    /**
     * Gets the result of the commit. <b>This will be filled during the commit
     * process</b>. It is not worth calling this method before the end of the commit.
     * 
     * @return operation result.
     */
    public ICmsCommitResult getResult() {
        return this.result;
    }

    @Override
    public void handleEvent(SVNEvent ev, double arg1) throws SVNException {
        File file = ev.getFile();
        SVNEventAction action = ev.getAction();

        // Only files the geometry recognises as model files are recorded, as references in the
        // created, deleted or updated lists.
        if (action == SVNEventAction.COMMIT_ADDED) {
            if(this.geom.isModelFile(file)){
                MRef ref = this.geom.getObRef(file);
                this.result.created.add(ref);
            }


        } else if (action == SVNEventAction.COMMIT_COMPLETED) {
            this.progress.done();

        } else if (action == SVNEventAction.COMMIT_DELETED) {
            if(this.geom.isModelFile(file)){
                this.result.deleted.add(this.geom.getObRef(file));
            }


        } else if (action == SVNEventAction.COMMIT_REPLACED) {
            if(this.geom.isModelFile(file)){
                this.result.updated.add(this.geom.getObRef(file));
            }


        } else if (action == SVNEventAction.COMMIT_MODIFIED) {
            if(this.geom.isModelFile(file)){
                this.result.updated.add(this.geom.getObRef(file));
            }
        }

        // Every event advances the progress, including events with no model file.
        this.progress.worked(1);
        this.worked++;

        // With no estimate, the bar keeps moving but never reaches the end before COMMIT_COMPLETED
        // calls done().
        if (this.estimatedElements == -1) {
            this.progress.setWorkRemaining(5);
        } else if (this.worked % 5 == 0) {
            // The sub task text changes only every 5 events. The delta message shows worked minus
            // the estimate: worked 15 with estimate 10 shows 5 of 10.
            if (action == SVNEventAction.COMMIT_DELTA_SENT) {
                this.progress.subTask(ProjectSvn.I18N.getMessage("CommitModelEventHandler.deltaprogress", new Object[] { this.worked - this.estimatedElements, this.estimatedElements }));
            } else {
                this.progress.subTask(ProjectSvn.I18N.getMessage("CommitModelEventHandler.progress", new Object[] { this.worked, this.estimatedElements }));
            }
        }

    }

}
