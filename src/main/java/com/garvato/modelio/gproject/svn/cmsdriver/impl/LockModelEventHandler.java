/*
 * Handles the events of an SVN lock run over model storage: each locked or failed file is reported
 * to the caller's SvnLockResult either as a model element, when the geometry recognises it as a
 * model file and gives its reference, or as a plain file otherwise. Failures are split into
 * already locked, out of date and other errors. Each event also advances a progress monitor sized
 * to the caller's estimate.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.ICmsLockResult;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

class LockModelEventHandler implements ISVNEventHandler {
    IModelioProgress progress = null;
    private ExmlFileAccess geom;
 

    private int eventCount = 0;
    private int estimatedWork ;
    private SvnLockResult result;

    public LockModelEventHandler(IModelioProgress monitor, int estimatedWork, ExmlFileAccess geom,SvnLockResult result) {
        this.estimatedWork = estimatedWork;
        // The monitor is scaled to estimatedWork units, so each event's worked(1) is one part in
        // estimatedWork.
        this.progress = SubProgress.convert(monitor, estimatedWork);
        this.result=result;
        this.geom=geom;
    }

    /**
     * Throws SVNCancelException when the monitor was canceled; handleEvent never calls it, so
     * callers must.
     */
    public void checkCancelled() throws SVNCancelException {
        if (this.progress.isCanceled()) {
            throw new SVNCancelException();
        }
    }
    
    /**
     * Returns the same SvnLockResult given to the constructor, filled in place as events arrive.
     */
    public ICmsLockResult getResult() {
        return result;
    }
    
    @Override
    public void handleEvent(SVNEvent ev, double arg1) throws SVNException {
        File file = ev.getFile();

            if (ev.getAction() == SVNEventAction.LOCKED) {
                // A model file is reported by its element reference rather than its path, so the
                // caller sees which model element got locked.
                if(geom.isModelFile(file)){
                    MRef ref=geom.getObRef(file);
                    this.result.addLockedElement(ref);    
                }else{
                    this.result.addLockedFile(file);
                }
            } else if (ev.getAction() == SVNEventAction.LOCK_FAILED) {
                // Two codes are told apart: FS_PATH_ALREADY_LOCKED and FS_OUT_OF_DATE; any other
                // code falls through to addError with the full message text.
                SVNErrorCode errorCode=ev.getErrorMessage().getErrorCode();
                boolean isAlreadyLocked = errorCode == SVNErrorCode.FS_PATH_ALREADY_LOCKED;
                boolean isOutdated = errorCode == SVNErrorCode.FS_OUT_OF_DATE;
                // The same three-way split is applied on both branches; only the key differs,
                // element reference or file.
                if(geom.isModelFile(file)){
                    MRef ref=geom.getObRef(file);
                    if (isAlreadyLocked) {
                        result.addAlreadyLockedElement(ref);
                    }
                    else if(isOutdated){
                        result.addOutdatedElement(ref);
                    }
                    else {
                        result.addError(ref,ev.getErrorMessage().toString());
                    }
                }else{
                    if (isAlreadyLocked) {
                        result.addAlreadyLockedFile(file);
                    } else if(isOutdated){
                        result.addOutdatedFile(file);;
                    }
                        else {
                            result.addError(file,ev.getErrorMessage().toString());
                        }
                }
            } else if (ev.getAction() == SVNEventAction.UPDATE_COMPLETED) {
                progress.done();
            }
 
        // Every event counts one unit, including those with other actions and the UPDATE_COMPLETED
        // that already called done().
        this.progress.worked(1);
        this.eventCount++;
        // The progress label is refreshed on every fourth event, e.g. events 4, 8, 12.
        if ((this.eventCount % 4) == 0) {
            this.progress.subTask(ProjectSvn.I18N.getMessage("LockModelEventHandler.progress", this.eventCount, this.estimatedWork));
        }
    }


}
