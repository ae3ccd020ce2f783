/*
 * Collects a revert outcome: element errors and a fatal error are added through addErrorOn and
 * addFatalError, blob changes are set, and per-fragment results are found by repository or by
 * model fragment.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vcore.session.api.blob.IBlobChangeEvent;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of a revert.
 */
public interface IRevertResult {
    List<MObject> getModifiedElements();

    List<MObject> getCreatedElements();

    /**
     * Deleted elements are references, unlike the modified and created object lists.
     */
    List<MRef> getDeletedElements();

    ISymbolService getSymbolService();

    void addErrorOn(MRef ref, String error);

    Map<MRef, String> getElementErrors();

    Set<IElementMove> getMoves();

    void addFatalError(CmsException e);

    CmsException getFatalError();

    void setBlobChanges(IBlobChangeEvent blobEvent);

    IBlobChangeEvent getBlobChanges();

    /**
     * The batch flag is exposed on the result itself.
     */
    boolean isBatchMode();

    Collection<IElementMoveRef> getMoveReferences();

    Collection<IRevertFragmentResult> getFragments();

    IRevertFragmentResult getFragment(IRepository repository);

    IRevertFragmentResult getFragment(IGModelFragment f);
}
