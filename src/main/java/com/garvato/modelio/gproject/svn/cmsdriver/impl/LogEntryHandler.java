/*
 * Feeds SVN log entries into a caller-owned SvnLog, remembering the revision of the last entry
 * stored and whether any entry was stored since the last begin().
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import org.modelio.vbasic.progress.IModelioProgress;
import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;

class LogEntryHandler implements ISVNLogEntryHandler {
    private boolean hasReadSomething = false;
    private long lastRevision;
    private final SvnLog log;
    private final IModelioProgress monitor;

    /**
     * Constructor.
     * 
     * @param monitor
     *            the progress monitor.
     * @param log
     *            The log object to fill with log entries.
     */
    LogEntryHandler(IModelioProgress monitor, SvnLog log) {
        this.log = log;
        this.monitor = monitor;
    }

    /**
     * Resets only the flag; lastRevision keeps its previous value until a new entry is stored.
     */
    public void begin() {
        this.hasReadSomething = false;
    }

    /**
     * @return Last read revision
     */
    public long getLastReadRevision() {
        return this.lastRevision;
    }

    @Override
    public void handleLogEntry(SVNLogEntry logEntry) throws SVNException {
        // A RuntimeException from addEntry is logged rather than rethrown, so one bad entry does
        // not stop the log run; the flag and revision then stay unchanged.
        try {
            this.log.addEntry(logEntry);
            this.hasReadSomething = true;
            this.lastRevision = logEntry.getRevision();
        } catch (RuntimeException e) {
            ProjectSvn.LOG.error(e);
        }
        // The monitor may be null; when present it gets one unit per entry, stored or not.
        if (this.monitor != null) {
            this.monitor.worked(1);
        }
    }

    public boolean hasReadSomething() {
        return this.hasReadSomething;
    }

}
