/*
 * Records the outcome of an SVN lock run on plain files: each event is sorted into the caller's
 * SvnLockResult as locked, already locked or failed, and advances a progress monitor sized to the
 * caller's estimate.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

class LockFilesEventHandler implements ISVNEventHandler {
    IModelioProgress progress = null;
    private int eventCount = 0;
    private int estimatedWork ;
    private SvnLockResult result;

    LockFilesEventHandler(IModelioProgress monitor, int estimatedWork,SvnLockResult result) {
        this.estimatedWork = estimatedWork;
        // The monitor is scaled to estimatedWork units, so each worked(1) in handleEvent is one
        // part in estimatedWork.
        this.progress = SubProgress.convert(monitor, estimatedWork);
        this.result=result;
    }

    /**
     * handleEvent never calls this, so cancellation only takes effect where a caller checks it.
     */
    public void checkCancelled() throws SVNCancelException {
        if (this.progress.isCanceled()) {
            throw new SVNCancelException();
        }
    }

    @Override
    public void handleEvent(SVNEvent ev, double arg1) throws SVNException {
        File file = ev.getFile();

            if (ev.getAction() == SVNEventAction.LOCKED) {

                this.result.addLockedFile(file);
            } else if (ev.getAction() == SVNEventAction.LOCK_FAILED) {
                // Only FS_PATH_ALREADY_LOCKED is set apart; any other failure code is stored as an
                // error with the full message text.
                boolean isAlreadyLocked = ev.getErrorMessage().getErrorCode() == SVNErrorCode.FS_PATH_ALREADY_LOCKED;
                if (isAlreadyLocked) {
                    result.addAlreadyLockedFile(file);
                } else {
                    result.addError(file,ev.getErrorMessage().toString());
                }
            } else if (ev.getAction() == SVNEventAction.UPDATE_COMPLETED) {
                progress.done();
            }
 
        // Every event counts one unit, whatever its action, even after UPDATE_COMPLETED has called
        // done().
        this.progress.worked(1);
        this.eventCount++;
        // The label refreshes on every fourth event, e.g. after events 4, 8 and 12.
        if ((this.eventCount % 4) == 0) {
            this.progress.subTask(ProjectSvn.I18N.getMessage("LockFilesEventHandler.progress", this.eventCount, this.estimatedWork));
        }
    }


}
