/*
 * Resolves Subversion conflicts without asking the user, checking property conflicts first, then
 * tree conflicts, then text conflicts. Property conflicts and unmatched cases take the repository
 * version whole. Tree conflicts are decided by handleTreeConflict and logged as warnings. File
 * text conflicts are postponed. The geometry from setFileGeometry only chooses which file goes
 * into a postponed text result, and it stays null until set.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import java.io.File;

import org.modelio.vbasic.log.Log;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.ISVNConflictHandler;
import org.tmatesoft.svn.core.wc.SVNConflictAction;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNConflictDescription;
import org.tmatesoft.svn.core.wc.SVNConflictReason;
import org.tmatesoft.svn.core.wc.SVNConflictResult;

/**
 * A conflict handler for svn.
 */
class ConflictHandler implements ISVNConflictHandler {

    /**
     * Files geometry : needed to retrieve model files.
     */
    private ExmlFileAccess geometry;

    /**
     * Constructor.
     */
    public ConflictHandler() {
        // do nothing
    }

    @Override
    public SVNConflictResult handleConflict(SVNConflictDescription conflictDescription) throws SVNException {
        // Repository properties replace the local ones, and no merged file is supplied.
        if (conflictDescription.isPropertyConflict()) {
            // property conflict
            return new SVNConflictResult(SVNConflictChoice.THEIRS_FULL, null);
        }

        if (conflictDescription.isTreeConflict()) {

            SVNConflictResult res = handleTreeConflict(conflictDescription);

            Log.warning("Automatic resolution of '%1$s' %2$s tree conflict to %5$s : local action=%3$s, repository change=%4$s", new Object[] { conflictDescription.getPath(),
                    conflictDescription.getNodeKind(),
                    conflictDescription.getConflictAction(),
                    conflictDescription.getConflictReason(),
                    toString(res.getConflictChoice()) });
            return res;
        }

        // The incoming change
        SVNConflictAction conflictAction = conflictDescription.getConflictAction();

        // Matches a file edited locally while the repository edited or replaced it, for example
        // both sides changing the same file.
        if ((conflictDescription.getNodeKind() == SVNNodeKind.FILE) &&
                ((conflictAction == SVNConflictAction.EDIT) || (conflictAction == SVNConflictAction.REPLACE)) &&
                (conflictDescription.getConflictReason() == SVNConflictReason.EDITED)) {
            // text conflict

            // current version
            File wcFile = conflictDescription.getMergeFiles().getWCFile();

            // The null check is needed because geometry is optional; without it every file falls
            // through to the repository-file result below.
            if ((this.geometry != null) && this.geometry.isModelFile(wcFile)) {
                // model file changed by the repository
                return new SVNConflictResult(SVNConflictChoice.POSTPONE, wcFile, true);
            }
            return new SVNConflictResult(SVNConflictChoice.POSTPONE, conflictDescription.getMergeFiles().getRepositoryFile());
        }

        // Any other non-tree conflict, such as a directory or a local reason other than EDITED,
        // takes the repository version whole.
        return new SVNConflictResult(SVNConflictChoice.THEIRS_FULL, null);
    }

    /**
     * @param conflictDescription unattended conflict description.
     * @return resolved conflict. 
     */
    private SVNConflictResult handleTreeConflict(SVNConflictDescription conflictDescription) {
        // Only directories are decided here; any other node kind is postponed at the end.
        if (conflictDescription.getNodeKind() == SVNNodeKind.DIR) {
            SVNConflictReason localReason = conflictDescription.getConflictReason();
            SVNConflictAction incomingAction = conflictDescription.getConflictAction();

            if (localReason == SVNConflictReason.DELETED) {
                // Both sides deleted the directory, so the states already agree and it is marked
                // merged; a local delete against any other incoming change keeps the local side
                // through MINE_CONFLICT.
                if (incomingAction == SVNConflictAction.DELETE) {
                    return new SVNConflictResult(SVNConflictChoice.MERGED, null);
                } else {
                    return new SVNConflictResult(SVNConflictChoice.MINE_CONFLICT, null);
                }
            } else if (localReason == SVNConflictReason.REPLACED) {
                return new SVNConflictResult(SVNConflictChoice.MINE_CONFLICT, null);
            } else if ((localReason == SVNConflictReason.MOVED_AWAY) && (incomingAction == SVNConflictAction.EDIT)) {
                // A directory moved away locally keeps the local side only when the repository
                // edited it; a moved-away directory meeting any other incoming action falls to
                // MERGED.
                return new SVNConflictResult(SVNConflictChoice.MINE_CONFLICT, null);
            }

            // by default : perform the merge.
            return new SVNConflictResult(SVNConflictChoice.MERGED, null);

        }
        // for files, we will delegate next versionning resolution to the
        // user
        return new SVNConflictResult(SVNConflictChoice.POSTPONE, null);
    }

    /**
     * Gives the seven listed choices their names for the warning log; any other choice uses its
     * own toString.
     */
    private static String toString(SVNConflictChoice choice) {
        if (choice == SVNConflictChoice.BASE) {
            return "BASE";
        } else if (choice == SVNConflictChoice.MERGED) {
            return "MERGED";
        } else if (choice == SVNConflictChoice.MINE_CONFLICT) {
            return "MINE_CONFLICT";
        } else if (choice == SVNConflictChoice.MINE_FULL) {
            return "MINE_FULL";
        } else if (choice == SVNConflictChoice.POSTPONE) {
            return "POSTPONE";
        } else if (choice == SVNConflictChoice.THEIRS_CONFLICT) {
            return "THEIRS_CONFLICT";
        } else if (choice == SVNConflictChoice.THEIRS_FULL) {
            return "THEIRS_FULL";
        } else {
            return choice.toString();
        }
    }

    /**
     * Set the file geometry associated with this repository.
     * 
     * @param filesGeometry the files geometry (CAN be <i>null</i>)
     */
    public void setFileGeometry(ExmlFileAccess filesGeometry) {
        // Passing null turns model-file detection off again, so text conflicts on model files are
        // then postponed with the repository file.
        this.geometry = filesGeometry;
    }

}
