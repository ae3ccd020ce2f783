/*
 * Previews a revert with per-fragment details, element moves given both as objects and as
 * references, and fatal errors.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import java.util.Set;

/**
 * What a revert will do.
 */
public interface IRevertDetail {
    Set<IElementMove> getMoves();

    Collection<IElementMoveRef> getMoveReferences();

    Collection<IRevertFragmentDetail> getFragments();

    Collection<Throwable> getFatalErrors();
}
