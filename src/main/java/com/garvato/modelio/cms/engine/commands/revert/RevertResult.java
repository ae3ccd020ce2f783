/*
 * Aggregates one RevertFragmentResult per repository into project-wide views of a revert's
 * outcome. init creates a fragment result for each fragment detail through getFragment, then
 * copies the move references and the resolved moves. The aggregate getters flatten the fragments
 * into new lists on each call. Element errors combine the fragments' errors with those added
 * directly here. The fatal error, the blob change event and the batch flag are plain fields set by
 * callers.
 */
package com.garvato.modelio.cms.engine.commands.revert;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.IElementMove;
import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.api.IRevertDetail;
import com.garvato.modelio.cms.api.IRevertFragmentDetail;
import com.garvato.modelio.cms.api.IRevertFragmentResult;
import com.garvato.modelio.cms.api.IRevertResult;
import com.garvato.modelio.cms.api.ISymbolService;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vcore.session.api.blob.IBlobChangeEvent;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Default implementation.
 */
class RevertResult implements IRevertResult {
    private final Map<MRef, String> elementErrors;
    private boolean batchMode;
    private final ISymbolService symbolService;
    private CmsException fatalError;
    private IBlobChangeEvent blobEvent;
    /**
     * Keyed by repository and filled only by getFragment.
     */
    private final Map<IRepository, IRevertFragmentResult> fragmentResults = new HashMap<>(5);
    private IModel model;
    private final Set<IElementMove> moves;
    private final Collection<IElementMoveRef> moveRefs;

    /**
     * Constructor.
     * @param model the mdr.
     * @param symbolService the symbol service.
     * @param batchMode whether a batch mode.
     */
    RevertResult(IModel model, ISymbolService symbolService, boolean batchMode) {
        this.model = model;
        this.batchMode = batchMode;
        this.elementErrors = new HashMap<>();
        this.moves = new HashSet<>();
        this.moveRefs = new HashSet<>();
        this.symbolService = symbolService;
    }

    /**
     * Collected into a list, so an element reported by two fragments appears twice.
     */
    public List<MObject> getModifiedElements() {
        return this.getFragments().stream()
                .flatMap(rf -> rf.getModifiedElements().stream())
                .collect(Collectors.toList());
    }

    /**
     * Calling this triggers the lazy resolution in each fragment, which can add not-found errors
     * to those fragments.
     */
    public List<MObject> getCreatedElements() {
        return this.getFragments().stream()
                .flatMap(rf -> rf.getCreatedElements().stream())
                .collect(Collectors.toList());
    }

    /**
     * Removes deleted refs that any fragment reports as created. For example, fragment A deletes X
     * and Y and fragment B creates X, giving [Y]. contains on a list is linear, so the cost grows
     * with deleted times created.
     */
    public List<MRef> getDeletedElements() {
        Collection<MRef> undeleted = this.getFragments().stream()
                .flatMap(rf -> rf.getCreatedElements().stream())
                .map(o -> new MRef(o))
                .collect(Collectors.toList());

        return this.getFragments().stream()
                .flatMap(rf -> rf.getDeletedElements().stream())
                .filter(ref -> !undeleted.contains(ref))
                .collect(Collectors.toList());
    }

    public ISymbolService getSymbolService() {
        return this.symbolService;
    }

    public void addErrorOn(MRef ref, String error) {
        this.elementErrors.put(ref, error);
    }

    /**
     * Collectors.toMap throws IllegalStateException if two fragments report an error on the same
     * ref. An error added directly on this result overrides a fragment error for the same ref,
     * because putAll runs last.
     */
    public Map<MRef, String> getElementErrors() {
        // Rebuilt from the fragment results and the errors recorded on this result on every call.
        Map<MRef, String> ret = new HashMap<>(this.getFragments().stream()
                .flatMap(rf -> rf.getElementErrors().entrySet().stream())
                .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue())));
        ret.putAll(this.elementErrors);
        return ret;

    }

    public Set<IElementMove> getMoves() {
        return this.moves;
    }

    /**
     * Fragments are initialized first, then moves are copied. revertDetails.getMoves resolves refs
     * against the model during this call, so the stored moves reflect the model at init time.
     */
    void init(IRevertDetail revertDetails) {

        // Add fragments
        for (IRevertFragmentDetail df : revertDetails.getFragments()) {
            // getFragment creates the fragment result the first time a repository is seen.
            getFragment(df.getRepository()).init(df);
        }

        // Register moves previously computed.
        this.moveRefs.addAll(revertDetails.getMoveReferences());
        this.moves.addAll(revertDetails.getMoves());
    }

    public void addFatalError(CmsException e) {
        // Only one fatal error is kept; a later call replaces it.
        this.fatalError = e;
    }

    public CmsException getFatalError() {
        return this.fatalError;
    }

    public void setBlobChanges(IBlobChangeEvent blobEvent) {
        this.blobEvent = blobEvent;
    }

    public IBlobChangeEvent getBlobChanges() {
        return this.blobEvent;
    }

    public boolean isBatchMode() {
        return this.batchMode;
    }

    public Collection<IElementMoveRef> getMoveReferences() {
        return this.moveRefs;
    }

    public Collection<IRevertFragmentResult> getFragments() {
        return this.fragmentResults.values();
    }

    /**
     * Get the fragment result associated to a repository.
     * @param repository a repository.
     * @return the fragment result associated to the repository (create it if necessary).
     */
    public RevertFragmentResult getFragment(IRepository repository) {
        // The cast matches getFragment, the only method that fills the map.
        RevertFragmentResult ret = (RevertFragmentResult) this.fragmentResults.get(repository);
        if (ret == null) {
            ret = new RevertFragmentResult(this.model, repository);
            this.fragmentResults.put(repository, ret);
        }
        return ret;
    }

    public IRevertFragmentResult getFragment(IGModelFragment f) {
        // Delegates through the model fragment's repository, so it returns the same result object
        // as the repository overload.
        return getFragment(f.getRepository());
    }
}
