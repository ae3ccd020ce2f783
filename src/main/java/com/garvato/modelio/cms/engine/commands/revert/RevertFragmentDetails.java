/*
 * Holds, for one repository, the sets that a revert analysis fills: elements to delete, elements
 * to revert, references of elements to recreate, move references, blob identifiers and associated
 * files. Package-level add methods feed these sets, and the getters return the live sets, which
 * RevertDetails unions across repositories. Recreated elements are kept as MRef rather than
 * MObject, and each one's symbol is cached as it is added. dump writes each non-empty set under a
 * localized heading.
 */
package com.garvato.modelio.cms.engine.commands.revert;

import com.garvato.modelio.cms.api.IElementMove;
import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.api.IRevertFragmentDetail;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.engine.recorder.ElementMove;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Default implementation.
 */
class RevertFragmentDetails implements IRevertFragmentDetail {

    /**
     * Blob identifiers merged in by addUndeletedBlobs.
     */
    private final Set<String> undeletedBlobs;
    private final Set<MObject> deletedElements;
    private final Set<MObject> modifiedElements;
    private ISymbolService symbolService;
    private final Set<MRef> undeletedElements;
    /**
     * Declared as a Collection but backed by a HashSet, so the same file added twice is kept once.
     */
    private final Collection<File> files;
    private final Set<IElementMoveRef> moveRefs;
    private final IModel model;
    /**
     * Set once by the constructor and read by getRepository and by RevertDetails.toString as the
     * block heading.
     */
    private IRepository repository;

    /**
     * Constructor.
     * @param repository associated revert detailed analysis.
     * @param symbolService the symbol service
     * @param model the MDR.
     */
    public RevertFragmentDetails(IRepository repository, ISymbolService symbolService, IModel model) {
        this.repository = repository;
        this.symbolService = symbolService;
        this.model = model;
        this.deletedElements = new HashSet<>();
        this.undeletedElements = new HashSet<>();
        this.modifiedElements = new HashSet<>();
        this.moveRefs = new HashSet<>();
        this.undeletedBlobs = new HashSet<>();
        this.files = new HashSet<>();
    }

    void addDeletedElement(MObject el) {
        this.deletedElements.add(el);
    }

    void addModifiedElement(MObject el) {
        this.modifiedElements.add(el);
    }

    /**
     * The symbol service is asked to cache the ref's symbol as soon as it is recorded, ahead of
     * the getFullName call that dump makes for it.
     */
    void addUndeletedRef(MRef ref) {
        this.undeletedElements.add(ref);
        symbolService.cacheSymbol(ref);
    }

    @Override
    public Set<MObject> getDeletedElements() {
        return this.deletedElements;
    }

    @Override
    public Set<MRef> getUndeletedElements() {
        return this.undeletedElements;
    }

    @Override
    public Set<MObject> getModifiedElements() {
        return this.modifiedElements;
    }

    /**
     * Resolves each move reference through the model into a new ElementMove on every call.
     */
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
     * Merged into a set, so repeated move references collapse.
     */
    void addMoves(Set<IElementMoveRef> elementMoves) {
        this.moveRefs.addAll(elementMoves);
    }

    public ISymbolService getSymbolService() {
        return this.symbolService;
    }

    @Override
    public Set<String> getUndeletedBlobs() {
        return this.undeletedBlobs;
    }

    /**
     * Merged into a set, so blob identifiers already present are not duplicated.
     */
    public void addUndeletedBlobs(Collection<String> blobs) {
        this.undeletedBlobs.addAll(blobs);
    }

    void addAssociatedFile(MRef ref, File file) {
        // Only the file is stored, so a file recorded for several refs is kept once.
        this.files.add(file);
    }

    @Override
    public Collection<File> getAssociatedFiles() {
        return this.files;
    }

    public Collection<IElementMoveRef> getMoveReferences() {
        return this.moveRefs;
    }

    @Override
    public IRepository getRepository() {
        return this.repository;
    }

    /**
     * Dumps the content of the revert fragment details.
     * @param out the builder.
     * @param indent the indent to use.
     */
    public void dump(StringBuilder out, String indent) {
        // Sections are written in a fixed order: to recreate, to revert, to delete, then moves.
        // Each appears only when its set is non-empty and ends with a blank line.
        if (!this.getUndeletedElements().isEmpty()) {
            out.append(indent);
            out.append(ProjectSvn.I18N.getString("RevertDetails.Details.ToRecreate")); //$NON-NLS-1$
            out.append("\n");
            for (MRef el : this.getUndeletedElements()) {
                out.append(indent);
                out.append(" - ");
                // With indent "    " each entry reads "     - " followed by the full name.
                out.append(this.symbolService.getFullName(el));
                out.append("\n");
            }
            out.append("\n");
        }

        if (!this.getModifiedElements().isEmpty()) {
            out.append(indent);
            out.append(ProjectSvn.I18N.getString("RevertDetails.Details.ToRevert")); //$NON-NLS-1$
            out.append("\n");

            for (MObject el : this.getModifiedElements()) {
                out.append(indent);
                out.append(" - ");
                out.append(this.symbolService.getFullName(el));
                out.append("\n");
            }
            out.append("\n");
        }

        if (!this.getDeletedElements().isEmpty()) {
            out.append(indent);
            out.append(ProjectSvn.I18N.getString("RevertDetails.Details.ToDelete")); //$NON-NLS-1$
            out.append("\n");
            for (MObject ref : this.getDeletedElements()) {
                out.append(indent);
                out.append(" - ");
                out.append(this.symbolService.getFullName(ref));
                out.append("\n");
            }
            out.append("\n");
        }

        if (!getMoveReferences().isEmpty()) {
            out.append(indent);
            out.append(ProjectSvn.I18N.getString("RevertDetails.Details.MovesToRevert")); //$NON-NLS-1$
            out.append("\n");
            // Each move takes three lines: the moved element's short name, then "from" and "to"
            // with the old and new parents' full names, each prefixed by the indent.
            for (IElementMoveRef s : getMoveReferences()) {
                out.append(indent);
                out.append(" - ");
                out.append(this.symbolService.getName(s.getMoved()));
                out.append(" :\n");

                out.append(indent);
                out.append("      from : ");
                out.append(this.symbolService.getFullName(s.getOldParent()));
                out.append("\n");

                out.append(indent);
                out.append("      to : ");
                out.append(this.symbolService.getFullName(s.getNewParent()));
                out.append("\n");
            }
            out.append("\n");
        }
    }
}
