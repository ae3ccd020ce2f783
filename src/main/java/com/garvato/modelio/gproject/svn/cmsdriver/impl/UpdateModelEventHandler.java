/*
 * Turns the SVN events of a model update into an SvnUpdateResult that it creates itself, and
 * reports progress. Add, delete, update and replace actions, including their shadowed forms, are
 * filed as created, deleted or updated. Some of them also go through a contents-status check that
 * may add the file as conflicted or merged, so one file can appear under two outcomes. Restored
 * files count as created, resolved ones as merged, and any event whose lock status is unlocked
 * also adds the file as unlocked. A summary label with element counts is refreshed on a fixed
 * cycle of events.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.util.Objects;

import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * SVN event handler monitoring update progress and collecting the update result.
 */
class UpdateModelEventHandler implements ISVNEventHandler {
    /**
     * Position in a six-event cycle, from 0 to 5; the summary label is refreshed when it is 0.
     */
    private int i = 0;

    private final SvnUpdateResult result;

    private SubProgress progress;
    private final ExmlFileAccess geom;

    public UpdateModelEventHandler(IModelioProgress monitor, ExmlFileAccess geom) {
        // Five units are allocated; setWorkRemaining resets this after each summary refresh.
        this.progress = SubProgress.convert(monitor, 5);
        // SvnUpdateResult rejects a null geometry, so a null argument already fails on this line.
        this.result = new SvnUpdateResult(geom);
        this.geom = Objects.requireNonNull(geom);
    }

    @Override
    public void checkCancelled() throws SVNCancelException {
        if (this.progress.isCanceled()) {
            throw new SVNCancelException();
        }
    }

    public SvnUpdateResult getResult() {
        return this.result;
    }

    @Override
    public void handleEvent(SVNEvent ev, double progress) throws SVNException {
        File file = ev.getFile();
        final SVNEventAction action = ev.getAction();

        // A shadowed add is recorded as created and is then also checked for a conflicted or
        // merged contents status.
        if (action == SVNEventAction.UPDATE_ADD || action == SVNEventAction.UPDATE_SHADOWED_ADD) {
            this.result.addCreatedFile(file);
            if (action == SVNEventAction.UPDATE_SHADOWED_ADD) {
                handleConflictStatus(ev);
            }
        } else if (action == SVNEventAction.UPDATE_COMPLETED) {
            this.progress.done();

        } else if (action == SVNEventAction.UPDATE_DELETE || action == SVNEventAction.UPDATE_SHADOWED_DELETE) {
            this.result.addDeletedFile(file);
            if (action == SVNEventAction.UPDATE_SHADOWED_DELETE) {
                handleConflictStatus(ev);
            }
            // The deleted-file label is shown only on events where the summary label is not refreshed.
            if (this.i != 0) {
                this.progress.subTask("Deleted " + file);
            }
        } else if (action == SVNEventAction.UPDATE_REPLACE || action == SVNEventAction.UPDATE_UPDATE
                || action == SVNEventAction.UPDATE_SHADOWED_UPDATE) {
            // Every update or replace is recorded as updated first, so a conflicted file also
            // stays among the updated ones.
            this.result.addUpdatedFile(file);
            handleConflictStatus(ev);
        } else if (action == SVNEventAction.RESTORE) {
            // A restored file is recorded as created.
            this.result.addCreatedFile(file);

        } else if (action == SVNEventAction.RESOLVED) {
            this.result.addMergedFile(file);
            Log.trace("Conflict on '%s' automatically resolved by Modelio.", file);
        }

        final SVNStatusType lockType = ev.getLockStatus();
        // Checked for every action, so a file can be both updated and unlocked in the same update.
        if (lockType == SVNStatusType.LOCK_UNLOCKED) {
            this.result.addUnlockedFile(file);
        }

        // The label counts only model elements; blobs and other files do not appear in it.
        if (this.i == 0) {

            String newLabel = ProjectSvn.I18N.getMessage("SvnDriver.UpdateMonitor", this.result.getCreatedElements().size(),
                    this.result.getUpdatedElements().size(), this.result.getDeletedElements().size());
            this.progress.subTask(newLabel);
            this.progress.worked(1);
            this.progress.setWorkRemaining(5);
        }
        // The post-increment resets the counter after the sixth event. For example, the 1st, 7th
        // and 13th events refresh the label.
        if ((this.i++) == 5) {
            this.i = 0;
        }
    }

    /**
     * Records the event file as conflicted or merged according to its contents status.
     * @param ev the SVN event
     */
    private void handleConflictStatus(SVNEvent ev) {
        // CHANGED is ignored, both conflict statuses mark the file as conflicted, MERGED marks it
        // as merged, and any other status adds nothing.
        final SVNStatusType contentsStatus = ev.getContentsStatus();
        
        if (contentsStatus != SVNStatusType.CHANGED) {
            if (contentsStatus == SVNStatusType.CONFLICTED || contentsStatus == SVNStatusType.CONFLICTED_UNRESOLVED) {
                this.result.addConflictedFile(ev.getFile());
            } else if (contentsStatus == SVNStatusType.MERGED) {
                this.result.addMergedFile(ev.getFile());
            }
            
        }
    }
    
}
