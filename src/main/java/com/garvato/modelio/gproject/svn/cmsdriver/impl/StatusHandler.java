/*
 * Turns each file status from an SVN status walk into an SvnStatus and adds it to the caller's
 * StatusSnapshot, keyed by the file and, for model files, the element reference the geometry
 * derives from it.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import java.io.File;

import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;

class StatusHandler implements ISVNStatusHandler {
    private final String userName;
    private final boolean needLocks;
    private final StatusSnapshot snapshot;
    private final ExmlFileAccess geom;

    /**
     * Constructor.
     * @param snapshot The snapshot to fill.
     * @param userName the current user name
     * @param geom the model file geometry
     * @param needLocks whether lock information is needed
     */
    public StatusHandler(StatusSnapshot snapshot, String userName, ExmlFileAccess geom,
            boolean needLocks) {
        // These checks only run when assertions are enabled.
        assert userName != null;
        assert snapshot != null;
        assert geom != null;
        this.needLocks = needLocks;
        this.snapshot = snapshot;
        this.userName = userName;
        this.geom = geom;
    }

    @Override
    public void handleStatus(SVNStatus status) throws SVNException {
        if (isCancelled()) {
            throw new SVNCancelException();
        }

        // Nodes of any other kind, such as directories, are skipped and never reach the snapshot.
        if (status.getKind() == SVNNodeKind.FILE) {
            File extFile = status.getFile();
            // Stays null for files the geometry does not see as model files.
            MRef ref = null;
            if (this.geom.isModelFile(extFile)) {
                ref = this.geom.getObRef(extFile);
            }

            this.snapshot.add(extFile, ref, new SvnStatus(extFile, status, this.userName, this.needLocks));
        }
    }
    
    /**
     * Always false here; a subclass can override it to make handleStatus abort the walk with
     * SVNCancelException.
     */
    protected boolean isCancelled() {
        return false;
    }
}
