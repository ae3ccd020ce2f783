/*
 * Previews the commit of one model fragment: sets of created, modified, deleted and conflicted
 * elements, blob and associated file changes, and the commit message, all tied to
 * getProjectFragment.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.files.IAssociatedFile;
import com.garvato.modelio.cms.api.files.IAssociatedFileMove;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * What a commit will do in one fragment.
 */
public interface ICommitDetailFragment {
    Set<MObject> getNonModifiedElementsToUnlock();

    Set<MObject> getModifiedElements();

    Set<MObject> getCreatedElements();

    Map<MObject, MObject> getConflictedElements();

    Set<String> getDeletedBlobs();

    Map<MObject, MObject> getNeededNonVersionedElements();

    /**
     * Deleted elements are given as references rather than live objects, unlike the created and
     * modified sets.
     */
    Set<MRef> getDeletedElements();

    IGModelFragment getProjectFragment();

    String getMessage();

    Collection<IAssociatedFile> getAssociatedFileModifications();

    Collection<IAssociatedFile> getAssociatedFileDeletions();

    Collection<IAssociatedFile> getAssociatedFileCreations();

    /**
     * Moves of associated files are reported apart from their creations and deletions.
     */
    Collection<IAssociatedFileMove> getAssociatedFileMoves();

    Map<MObject, MObject> getNeededShellElements();
}
