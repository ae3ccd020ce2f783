/*
 * Reports a finished commit: author, date and revision, the added, deleted and modified elements,
 * moves, and per-fragment results for commits spanning several fragments.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of a commit.
 */
public interface ICommitResult {
    String getCommitAuthor();

    Date getCommitDate();

    String getCommittedRevision();

    Collection<MObject> getAddedElements();

    /**
     * Deleted elements come back as references, while added and modified ones come as live
     * objects.
     */
    Collection<MRef> getDeletedElements();

    Collection<MObject> getModifiedElements();

    Collection<IElementMove> getMoves();

    Map<MObject, MObject> getNeededNonVersionedElements();

    ISymbolService getSymbolService();

    boolean isEmpty();

    Collection<? extends ICommitResultFragment> getFragments();

    boolean isBatchMode();
}
