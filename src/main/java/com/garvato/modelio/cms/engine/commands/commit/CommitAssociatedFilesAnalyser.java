package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.ICommitDetailFragment;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsView;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.recorder.AssociatedFileChangeRecorder;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.io.File;
import java.util.Map;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Turns the associated-file changes held by the recorder into the created, modified, deleted and
 * moved lists of each commit fragment. Which list a file joins depends on its version-control
 * status.
 */
class CommitAssociatedFilesAnalyser {
    private AssociatedFileChangeRecorder recorder;
    private ICmsEngine engine;

    public CommitAssociatedFilesAnalyser(ICmsEngine engine, AssociatedFileChangeRecorder recorder) {
        this.engine = engine;
        this.recorder = recorder;
    }
    
    public void run(CommitConfiguration conf) throws CmsDriverException {
        for (CommitConfigFragment fragDetail : conf.getFragments()) {
            // The cast requires every configured fragment to be a GSvnFragment. Any other type
            // throws ClassCastException.
            final ICmsView fragView = engine.getView((GSvnFragment) fragDetail.getProjectFragment());
            
            // For a created element a move is split in two: the old file becomes a deletion and
            // the new file a creation.
            AssociatedFileChangeRecorder.MoveHandler creationHandler = new AssociatedFileChangeRecorder.MoveHandler() {
                @Override
                public void handle(MRef ref, String key, File oldFile, File newFile) throws CmsDriverException {
                    CommitAssociatedFilesAnalyser.this.addToDeleted(ref, fragDetail, key, oldFile, fragView);
                    CommitAssociatedFilesAnalyser.this.addCreatedOrModified(ref, fragDetail, key, newFile, fragView);
                }
            };
            AssociatedFileChangeRecorder.MoveHandler deletionHandler = new AssociatedFileChangeRecorder.MoveHandler() {
                @Override
                public void handle(MRef ref, String key, File oldFile, File newFile) throws CmsDriverException {
                    CommitAssociatedFilesAnalyser.this.addToDeleted(ref, fragDetail, key, oldFile, fragView);
                }
            };

            // Created elements
            for (MObject obj : fragDetail.getCreatedElements()) {
                MRef ref = new MRef(obj);
                addToDeleted(ref, recorder.getAllFileDeletions(ref), fragDetail, fragView);
                addToCreatedOrModified(ref, recorder.getAllFileModifs(ref), fragDetail, fragView);
                recorder.forAllFileMoves(ref, creationHandler); // record both the FROM deletion and the TO creation
            }
            // Deleted elements
            for (MRef ref : fragDetail.getDeletedElements()) {
                addToDeleted(ref, recorder.getAllFileDeletions(ref), fragDetail, fragView);
                recorder.forAllFileMoves(ref, deletionHandler)  ;  // since file is deleted only FROM is interesting
            }
            // Modified elements
            for (MObject obj : fragDetail.getModifiedElements()) {
                MRef ref = new MRef(obj);
                addToDeleted(ref, recorder.getAllFileDeletions(ref), fragDetail, fragView);
                addToCreatedOrModified(ref, recorder.getAllFileModifs(ref), fragDetail, fragView);
                // Unlike for created or deleted elements, moves of a modified element stay moves
                // and are not split into deletion and creation.
                fragDetail.addMovedAssociated(recorder.getAllFileMoves(ref));
            }
        }
    }
    
    /**
     * Map keys are the associated-file keys and are passed through unchanged.
     */
    private void addToDeleted(MRef ref, Map<String, File> files, CommitConfigFragment conf, ICmsView view) throws CmsDriverException {
        // take deletions to add to the delete list given that they are versioned or to be added
        for (Map.Entry<String, File> entry : files.entrySet()) {
            addToDeleted(ref, conf, entry.getKey(), entry.getValue(), view);
        }
    }

    private void addToCreatedOrModified(MRef ref, Map<String, File> files, CommitConfigFragment conf, ICmsView view) throws CmsDriverException {
        // take modifications to add to the created or modified list depending on their versioned state
        for (Map.Entry<String, File> entry : files.entrySet()) {
            addCreatedOrModified(ref, conf, entry.getKey(), entry.getValue(), view);
        }
    }
    
    /** check if a locally modified file is versioned, then add it to the created/modified list */
    protected void addCreatedOrModified(MRef ref, CommitConfigFragment conf, String key, File file, ICmsView view)
            throws CmsDriverException {
        // A null status counts as not versioned, so the file is listed as created.
        final ICmsStatus st = view.getStatusDriver().getStatus(file, false);
        // if in add state or not exactly in 'versioned' sate, then add as a created file
        // else add as a modification
        if (st != null && !st.isToAdd() && st.isVersioned()) { // take only files not added nor deleted (actually changed!!)
            conf.addModifiedAssociated(ref, key, file);
        } else {
            conf.addCreatedAssociated(ref, key, file);
        }
    }

    protected void addToDeleted(MRef ref, CommitConfigFragment conf, String key, File file, ICmsView view)
            throws CmsDriverException {
        // A null status means the file is never listed as deleted.
        final ICmsStatus st = view.getStatusDriver().getStatus(file, false);
        // keeps deleted files if the svn handled state is versioned or to be added
        if (st != null && (st.isToAdd() || st.isVersioned()) ) {
            conf.addDeletedAssociated(ref, key, file);
        }
    }
    
    /**
     * Mirrors run: it clears the same recorder entries for the same element groups. Deleted
     * elements read no modifications, so none are popped for them.
     */
    public void cleanAssociatedFilesRecorder(ICommitDetailFragment fragAnalysis) {
        // clean up cache for created elements
        for (MObject obj : fragAnalysis.getCreatedElements()) {
            MRef ref = new MRef(obj);
            recorder.popAllFileDeletions(ref);
            recorder.popAllFileModifs(ref);
            recorder.popAllFileMoves(ref);
        }
        // clean up cache for deleted elements
        for (MRef ref : fragAnalysis.getDeletedElements()) {
            recorder.popAllFileDeletions(ref);
            recorder.popAllFileMoves(ref);
        }
        for (MObject obj : fragAnalysis.getModifiedElements()) {
            MRef ref = new MRef(obj);
            recorder.popAllFileDeletions(ref);
            recorder.popAllFileModifs(ref);
            recorder.popAllFileMoves(ref);
        }
    }
}
