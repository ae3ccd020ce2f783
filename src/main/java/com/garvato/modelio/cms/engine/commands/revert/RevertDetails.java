/*
 * Gathers, per repository, what a revert analysis plans to do, and merges those per-repository
 * plans into project-wide views. getFragment creates one RevertFragmentDetails per repository on
 * first request, and each aggregate getter flattens every fragment into a new set on each call.
 * Move references are kept at this level and are resolved to live objects through the model only
 * when getMoves is called. Errors found during analysis are collected alongside. toString renders
 * each fragment through its dump, then lists the moves.
 */
package com.garvato.modelio.cms.engine.commands.revert;

import com.garvato.modelio.cms.api.IElementMove;
import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.api.IRevertDetail;
import com.garvato.modelio.cms.api.IRevertFragmentDetail;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.engine.recorder.ElementMove;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Default implementation.
 */
class RevertDetails implements IRevertDetail {
    private final ISymbolService symbolService;
    private final Set<IElementMoveRef> moveRefs;
    private final IModel model;
    /**
     * Keyed by repository and filled only by getFragment, so each repository has at most one
     * fragment detail; getFragments returns a live view of these values.
     */
    private final Map<IRepository, IRevertFragmentDetail> fragmentDetails = new HashMap<>(5);
    private final ICoreSession session;
    private final Collection<Throwable> fatalErrors = new ArrayList<>(1);

    /**
     * Constructor.
     * @param symbolService the symbol service to use.
     * @param session Modelio core session.
     */
    public RevertDetails(ISymbolService symbolService, ICoreSession session) {
        this.session = session;
        // The model is captured once and later resolves move references; it is also handed to
        // every fragment detail created here.
        this.model = this.session.getModel();
        this.moveRefs = new HashSet<>();
        this.symbolService = symbolService;
    }

    /**
     * Flattens the deleted elements of all fragments, then drops any whose MRef is also an
     * undeleted reference in any fragment. For example, if fragment A deletes X and fragment B
     * recreates X, X is left out of the result.
     */
    public Set<MObject> getDeletedElements() {
        // Built once before streaming, so the lookup set is not rebuilt for each deleted element.
        Set<MRef> undeleted = getUndeletedElements();
        return this.getFragments().stream()
                .flatMap(f -> f.getDeletedElements().stream())
                .filter(obj -> !undeleted.contains(new MRef(obj)))
                .collect(Collectors.toSet());
    }

    /**
     * Union across all fragments; a ref reported by two fragments appears once.
     */
    public Set<MRef> getUndeletedElements() {
        return this.getFragments().stream()
                .flatMap(f -> f.getUndeletedElements().stream())
                .collect(Collectors.toSet());
    }

    public Set<MObject> getModifiedElements() {
        return this.getFragments().stream()
                .flatMap(f -> f.getModifiedElements().stream())
                .collect(Collectors.toSet());
    }

    /**
     * Each call builds new ElementMove objects by resolving the three refs with model.findByRef,
     * so the result reflects the model at call time, not when the moves were added.
     */
    @Override
    public Set<IElementMove> getMoves() {
        Set<IElementMove> moves = new HashSet<>();

        for (IElementMoveRef moveRef : this.getMoveReferences()) {
            ElementMove m = new ElementMove(
                    this.model.findByRef(moveRef.getMoved()),
                    this.model.findByRef(moveRef.getOldParent()),
                    this.model.findByRef(moveRef.getNewParent()));
            moves.add(m);
        }
        return moves;
    }

    /**
     * Merged into a set, so a move reference already present is not added twice.
     */
    void addMoves(Set<IElementMoveRef> elementMoves) {
        this.moveRefs.addAll(elementMoves);
    }

    public ISymbolService getSymbolService() {
        return this.symbolService;
    }

    public Set<String> getUndeletedBlobs() {
        return this.getFragments().stream()
                .flatMap(f -> f.getUndeletedBlobs().stream())
                .collect(Collectors.toSet());
    }

    public Collection<File> getAssociatedFiles() {
        // Collected into a set, so a file listed by several fragments appears once.
        return this.getFragments().stream()
                .flatMap(f -> f.getAssociatedFiles().stream())
                .collect(Collectors.toSet());
    }

    @Override
    public Collection<IElementMoveRef> getMoveReferences() {
        // Returns the live set rather than a copy.
        return this.moveRefs;
    }

    @Override
    public Collection<IRevertFragmentDetail> getFragments() {
        return this.fragmentDetails.values();
    }

    /**
     * Retrieve the revert fragment details associated to a repository.
     * @param r a repository
     * @return the associated fragment details, creating it if not found.
     */
    public RevertFragmentDetails getFragment(IRepository r) {
        // The cast matches getFragment, the only method that fills the map.
        RevertFragmentDetails ret = (RevertFragmentDetails) this.fragmentDetails.get(r);
        if (ret == null) {
            ret = new RevertFragmentDetails(r, this.getSymbolService(), this.model);
            this.fragmentDetails.put(r, ret);
        }
        return ret;
    }

    /**
     * Retrieve the revert fragment details associated to an object (based on its repository).
     * @param obj any model element.
     * @return the associated fragment details, creating it if not found.
     */
    RevertFragmentDetails getFragment(MObject obj) {
        // Objects stored in the same repository share one fragment detail.
        return getFragment(this.session.getRepositorySupport().getRepository(obj));
    }

    /**
     * A fatal error occurred during the analysis.
     * This error will be reported by the revert engine as a fatal error.
     * @param e the occurred error.
     */
    public void addFatalError(Throwable e) {
        this.fatalErrors.add(e);
    }

    @Override
    public Collection<Throwable> getFatalErrors() {
        return this.fatalErrors;
    }

    @Override
    public String toString() {
        // The output is one "- repository:" block per fragment with its dump indented by four
        // spaces, then a moves section only when move references exist.
        StringBuilder content = new StringBuilder();

        for (IRevertFragmentDetail rf : getFragments()) {
            content.append("- ");
            content.append(rf.getRepository());
            content.append(":\n");

            RevertFragmentDetails rfi = (RevertFragmentDetails) rf;
            rfi.dump(content, "    ");
        }

        if (!getMoveReferences().isEmpty()) {
            content.append(ProjectSvn.I18N.getString("RevertDetails.Details.MovesToRevert")); //$NON-NLS-1$
            content.append("\n");
            for (IElementMoveRef s : getMoveReferences()) {
                content.append(" - ");
                // The moved element is shown by its short name and both parents by their full
                // names.
                content.append(this.symbolService.getName(s.getMoved()));
                content.append(" :\n");

                content.append("      from : ");
                content.append(this.symbolService.getFullName(s.getOldParent()));
                content.append("\n");

                content.append("      to : ");
                content.append(this.symbolService.getFullName(s.getNewParent()));
                content.append("\n");
            }
            content.append("\n");
        }
        return content.toString();

    }
}
