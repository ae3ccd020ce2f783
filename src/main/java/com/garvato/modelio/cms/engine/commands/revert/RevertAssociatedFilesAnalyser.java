package com.garvato.modelio.cms.engine.commands.revert;

import com.garvato.modelio.cms.api.IRevertDetail;
import com.garvato.modelio.cms.api.IRevertFragmentDetail;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsView;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.recorder.AssociatedFileChangeRecorder;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.io.File;
import java.util.Map;

import org.modelio.gproject.core.IGPart;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Gathers the associated files that the recorder holds for the elements of a revert and adds them
 * to each fragment's details.
 */
class RevertAssociatedFilesAnalyser {

    private AssociatedFileChangeRecorder recorder;
    private ICmsEngine engine;

    public RevertAssociatedFilesAnalyser(ICmsEngine engine) {
        this.engine = engine;
        this.recorder = engine.getModelChangeKeeper().getFilesRecorder();
    }

    public void run(IRevertDetail revertDetail) throws CmsDriverException {

        for (IRevertFragmentDetail irfDetail : revertDetail.getFragments()) {
            // Assumes every fragment detail is a RevertFragmentDetails; any other implementation
            // throws ClassCastException.
            RevertFragmentDetails rfDetail = (RevertFragmentDetails) irfDetail;
            // Null when no SVN fragment of the project uses the detail's repository.
            ICmsView fragView = findView(irfDetail);

            // For a move, only the old file location is added; the new file is ignored.
            AssociatedFileChangeRecorder.MoveHandler moveHandler = new AssociatedFileChangeRecorder.MoveHandler() {

                @Override
                public void handle(MRef ref,
                                   String k,
                                   File oldF,
                                   File newF) throws CmsDriverException {
                    // we collect old files to remove thems
                    rfDetail.addAssociatedFile(ref, oldF);
                }
            };

            // Undeleted elements are already references; deleted and modified elements are wrapped
            // in an MRef below. All three loops apply the same steps.
            for (MRef ref : irfDetail.getUndeletedElements()) {
                // files which have been removed from the element
                addFiles(ref, recorder.getAllFileDeletions(ref), rfDetail, fragView);
                // files which have been added to the element
                addFiles(ref, recorder.getAllFileModifs(ref), rfDetail, fragView);

                // This only reads the recorder. The entries stay until cleanFilesRecorder pops
                // them.
                recorder.forAllFileMoves(ref, moveHandler);
            }

            for (MObject obj : irfDetail.getDeletedElements()) {
                MRef ref = new MRef(obj);

                // files which have been removed from the element
                addFiles(ref, recorder.getAllFileDeletions(ref), rfDetail, fragView);
                // files which have been added to the element
                addFiles(ref, recorder.getAllFileModifs(ref), rfDetail, fragView);

                recorder.forAllFileMoves(ref, moveHandler);
            }

            for (MObject obj : irfDetail.getModifiedElements()) {
                MRef ref = new MRef(obj);

                //files which have been removed from the element
                addFiles(ref, recorder.getAllFileDeletions(ref), rfDetail, fragView);
                // files which have been added to the element
                addFiles(ref, recorder.getAllFileModifs(ref), rfDetail, fragView);

                recorder.forAllFileMoves(ref, moveHandler);
            }
        }
    }

    private void addFiles(MRef ref,
                          Map<String, File> files,
                          RevertFragmentDetails detail,
                          ICmsView view) throws CmsDriverException {

        for (Map.Entry<String, File> entry : files.entrySet()) {
            addFile(ref, detail, entry.getKey(), entry.getValue(), view);
        }
    }

    private void addToCreatedOrModified(MRef ref,
                                        Map<String, File> files,
                                        RevertFragmentDetails detail,
                                        ICmsView view) throws CmsDriverException {

        for (Map.Entry<String, File> entry : files.entrySet()) {
            addFile(ref, detail, entry.getKey(), entry.getValue(), view);
        }
    }

    /**
     * Adds the associated file to the details when it is versioned, scheduled for addition or
     * scheduled for deletion.
     *
     * @param ref     reference to an element
     * @param detail  the details to fill with the file
     * @param key     the key of the associated file
     * @param file    the file to add
     * @param view    a view to perform status request on files
     * @throws CmsDriverException if anything fails
     */
    protected void addFile(MRef ref,
                           RevertFragmentDetails detail,
                           String key,
                           File file,
                           ICmsView view) throws CmsDriverException {

        // A file with no status, or one that is neither versioned nor scheduled for add or delete,
        // is skipped.
        ICmsStatus status = view.getStatusDriver().getStatus(file, false);
        if (status != null && (status.isToAdd() || status.isVersioned() || status.isToDelete())) {
            detail.addAssociatedFile(ref, file);
        }
    }

    /**
     * Repositories are compared by identity, and the first matching fragment wins.
     */
    private ICmsView findView(IRevertFragmentDetail d) {
        for (IGPart part : this.engine.getProject().getParts()) {
            if (part instanceof GSvnFragment) {
                GSvnFragment frag = (GSvnFragment) part;
                if (frag.getRepository() == d.getRepository()) {
                    return this.engine.getView(frag);
                }
            }
        }
        return null;
    }

    /**
     * Pops, for the same three element sets that run reads, every recorded deletion, modification
     * and move. Calling it before run would leave run nothing to collect.
     */
    public void cleanFilesRecorder(IRevertDetail revertDetail) {
        for (IRevertFragmentDetail irfDetail : revertDetail.getFragments()) {
            for (MRef ref : irfDetail.getUndeletedElements()) {
                this.recorder.popAllFileDeletions(ref);
                this.recorder.popAllFileModifs(ref);
                this.recorder.popAllFileMoves(ref);
            }

            for (MObject obj : irfDetail.getDeletedElements()) {
                MRef ref = new MRef(obj);

                this.recorder.popAllFileDeletions(ref);
                this.recorder.popAllFileModifs(ref);
                this.recorder.popAllFileMoves(ref);
            }

            for (MObject obj : irfDetail.getModifiedElements()) {
                MRef ref = new MRef(obj);

                this.recorder.popAllFileDeletions(ref);
                this.recorder.popAllFileModifs(ref);
                this.recorder.popAllFileMoves(ref);
            }
        }
    }

}
