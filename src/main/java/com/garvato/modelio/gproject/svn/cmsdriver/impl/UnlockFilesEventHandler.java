/*
 * Receives SVN unlock events for plain files and records each outcome in a shared UnlockResult
 * while reporting progress. Successful unlocks are recorded as unlocked files. Failures caused by
 * a lock owner mismatch are recorded as locked elsewhere, and any other failure is recorded as an
 * error with its message. Every event, whatever its kind, advances the progress by one unit.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import java.io.File;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

class UnlockFilesEventHandler implements ISVNEventHandler {

    /**
     * Counts every event handled, not only unlocks.
     */
    private int i = 0;
    private int estimatedWork;
    private UnlockResult result;
    IModelioProgress progress = null;

    UnlockFilesEventHandler(IModelioProgress monitor, int estimatedWork, UnlockResult result) {
        this.estimatedWork = estimatedWork;
        // The sub-progress is sized from the caller's estimate, with one unit per expected event.
        this.progress = SubProgress.convert(monitor, estimatedWork);
        this.result = result;
    }

    @Override
    public void checkCancelled() throws SVNCancelException {
        if (this.progress.isCanceled()) {
            throw new SVNCancelException();
        }
    }

    @Override
    public void handleEvent(SVNEvent ev, double progress) throws SVNException {
        boolean isAlreadyLocked;
        File file = ev.getFile();

        if (ev.getAction() == SVNEventAction.UNLOCKED) {

            this.result.addUnlockedFile(file);
        } else if (ev.getAction() == SVNEventAction.UNLOCK_FAILED) {

            // A lock owner mismatch is treated as the file being held elsewhere rather than as an
            // error.
            isAlreadyLocked = ev.getErrorMessage().getErrorCode() == SVNErrorCode.FS_LOCK_OWNER_MISMATCH;

            if (isAlreadyLocked) {

                this.result.addLockedElseWhereFile(file);
            } else {
                this.result.addError(file, ev.getErrorMessage().toString());
            }
        } else if (ev.getAction() == SVNEventAction.UPDATE_COMPLETED) {

            this.progress.done();
        }
        // Reached for every event, including UPDATE_COMPLETED and events this handler does not
        // record.
        this.progress.worked(1);
        this.i++;
        // The label is refreshed on every fourth event. For example, with an estimate of 10 it
        // shows 4/10 and 8/10 but not 10/10.
        if ((this.i % 4) == 0) {
            this.progress.subTask("Locking " + this.i + "/" + this.estimatedWork);
        }
    }
}
