/*
 * Reports the commit of one fragment with its own author, date and revision, the elements it
 * added, deleted and modified, and an isEmpty check.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import java.util.Date;
import java.util.Set;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of a commit in one fragment.
 */
public interface ICommitResultFragment {
    String getCommitAuthor();

    Date getCommitDate();

    String getCommittedRevision();

    Set<MObject> getAddedElements();

    Collection<MRef> getDeletedElements();

    Collection<MObject> getModifiedElements();

    boolean isEmpty();
}
