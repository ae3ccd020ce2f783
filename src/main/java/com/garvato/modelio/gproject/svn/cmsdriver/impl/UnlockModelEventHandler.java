/*
 * Receives SVN unlock events and records each outcome in a shared UnlockResult. Model files are
 * recorded by their element reference and all other files as File. A missing lock token counts as
 * a successful unlock. A lock owner mismatch is recorded as locked elsewhere, and any other
 * failure or unexpected event is recorded as an error. Every event advances the progress by one
 * unit and refreshes the count label.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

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

class UnlockModelEventHandler implements ISVNEventHandler {

    private int i = 0;
    private int estimatedWork;
    private UnlockResult result;
    /**
     * Sized from estimatedWork when the handler is built; checkCancelled polls it for
     * cancellation.
     */
    IModelioProgress progress = null;
    private ExmlFileAccess geom;

    public UnlockModelEventHandler(IModelioProgress monitor, int estimatedWork, UnlockResult result, ExmlFileAccess geom) {
        this.estimatedWork = estimatedWork;
        this.progress = SubProgress.convert(monitor, estimatedWork);
        this.result = result;
        this.geom = geom;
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

        // Each branch asks the geometry whether the file is a model file, so that elements and
        // plain files land in separate result collections.
        if (ev.getAction() == SVNEventAction.UNLOCKED) {
            if (this.geom.isModelFile(file)) {
                MRef ref = this.geom.getObRef(file);
                this.result.addUnlockedElement(ref);
            } else {
                this.result.addUnlockedFile(file);
            }
        } else if (ev.getAction() == SVNEventAction.UNLOCK_FAILED) {
            SVNErrorCode errorCode = ev.getErrorMessage().getErrorCode();
            // A missing lock token is recorded exactly like an UNLOCKED event.
            if (errorCode == SVNErrorCode.CLIENT_MISSING_LOCK_TOKEN) {
                // No lock token: the file is considered as unlocked.
                if (this.geom.isModelFile(file)) {
                    MRef ref = this.geom.getObRef(file);
                    this.result.addUnlockedElement(ref);
                } else {
                    this.result.addUnlockedFile(file);
                }
            } else {

                // Only a lock owner mismatch counts as locked elsewhere; every other error code
                // becomes an error entry holding the message text.
                isAlreadyLocked = errorCode == SVNErrorCode.FS_LOCK_OWNER_MISMATCH;
                if (this.geom.isModelFile(file)) {
                    MRef ref = this.geom.getObRef(file);
                    if (isAlreadyLocked) {
                        this.result.addLockedElseWhereElement(ref);
                    } else {
                        this.result.addError(ref, ev.getErrorMessage().toString());
                    }
                } else {
                    if (isAlreadyLocked) {
                        this.result.addLockedElseWhereFile(file);
                    } else {
                        this.result.addError(file, ev.getErrorMessage().toString());
                    }
                }
            }
        } else if (ev.getAction() == SVNEventAction.UPDATE_COMPLETED) {

            this.progress.done();
        } else { // Any other event is reported as an error
            // The message is the event's text, followed by ": " and its error message when one is
            // present.
            StringBuilder s = new StringBuilder();
            s.append(ev.toString());
            if (ev.getErrorMessage() != null) {
                s.append(": ").append(ev.getErrorMessage());
            }

            if (this.geom.isModelFile(file)) {
                MRef ref = this.geom.getObRef(file);
                this.result.addError(ref, s.toString());
            } else {
                this.result.addError(file, s.toString());
            }
        }
        // The counter and the label advance on every event, including UPDATE_COMPLETED and
        // unexpected ones.
        this.i++;

        this.progress.worked(1);
        this.progress.subTask("Unlocking " + this.i + "/" + this.estimatedWork + " files...");
    }

}
