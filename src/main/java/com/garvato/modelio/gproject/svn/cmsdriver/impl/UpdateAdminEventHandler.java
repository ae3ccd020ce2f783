/*
 * Follows an SVN update of administrative content, counting the changes it reports and showing a
 * label for most of them. Added, deleted, replaced, updated and restored items each add one to the
 * count that getChangesNumber returns. UPDATE_COMPLETED closes the progress. Cancellation is
 * polled through the same progress object.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * SVN event handler monitoring update progress and counting the changes.
 */
class UpdateAdminEventHandler implements ISVNEventHandler {
    /**
     * Only the five change actions raise this count; UPDATE_COMPLETED and any other event leave it
     * unchanged.
     */
    private int count = 0;
    private SubProgress progress = null;
    
    public UpdateAdminEventHandler(IModelioProgress monitor) {
        // Four units are allocated because the number of events is not known in advance.
        this.progress = SubProgress.convert(monitor, 4);
        this.count = 0;
    }
    
    @Override
    public void checkCancelled() throws SVNCancelException {
        if (this.progress.isCanceled()) {
            throw new SVNCancelException();
        }
    }
    
    public int getChangesNumber() {
        return this.count;
    }
    
    @Override
    public void handleEvent(SVNEvent ev, double progress) throws SVNException {
        
        // Each change adds one to the count; only UPDATE_REPLACE is counted without a label.
        if (ev.getAction() == SVNEventAction.UPDATE_ADD) {
            this.count++;
            this.progress.subTask("Added " + String.valueOf(ev.getFile()));
            
        } else if (ev.getAction() == SVNEventAction.UPDATE_COMPLETED) {
            this.progress.done();
            
        } else if (ev.getAction() == SVNEventAction.UPDATE_DELETE) {
            this.count++;
            this.progress.subTask("Deleted " + String.valueOf(ev.getFile()));
            
        } else if (ev.getAction() == SVNEventAction.UPDATE_REPLACE) {
            this.count++;
            
        } else if (ev.getAction() == SVNEventAction.UPDATE_UPDATE) {
            this.count++;
            this.progress.subTask("Updated " + String.valueOf(ev.getFile()));
            
        } else if (ev.getAction() == SVNEventAction.RESTORE) {
            this.count++;
            this.progress.subTask("Restored " + String.valueOf(ev.getFile()));
        }
        
        // After each event one unit is consumed and the remaining work is set back to 4. The bar
        // keeps moving, in smaller steps as the event count grows.
        this.progress.worked(1);
        this.progress.setWorkRemaining(4);
    }
    
}
