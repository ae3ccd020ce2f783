/*
 * Previews a commit as per-fragment details plus moves across fragments, needed non-versioned
 * elements and a symbol service for naming elements in messages.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * What a commit will do.
 */
public interface ICommitDetail {
    Set<IElementMove> getMoves();

    Map<MObject, MObject> getNeededNonVersionedElements();

    ISymbolService getSymbolService();

    boolean isEmpty();

    boolean hasNeededNonVersionedElements();

    boolean hasConflictedElements();

    /**
     * The wildcard type lets implementations return their own fragment subtype.
     */
    Collection<? extends ICommitDetailFragment> getFragments();

    Collection<IElementMoveRef> getMoveReferences();
}
