/*
 * Records pending deletions and moves of model elements, keyed by MRef, so they can be queried
 * later and persisted to a file. recordDeleted and recordMove are the entry points while the model
 * changes. They fill indexes that must stay consistent: deletions (parent to deleted children) is
 * mirrored by deletedElements (child to parent), and moveMap (moved element to its single move) is
 * mirrored by movesFromMap and movesToMap. Query methods copy entries into collections supplied by
 * the caller, and removal methods clear an entry from every mirrored map together. Instances come
 * from load or createEmpty, and save writes the state back to the same path through Saver.
 */
package com.garvato.modelio.cms.engine.recorder;

import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.api.ModelChangesLoadingFailedException;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Store the changes made to the model.
 * <p/>
 * Recorded information are:
 * <ul>
 * <li>Delete: All deleted nodes and their old parent node, with their related blobs.</li>
 * <li>Move: All moved nodes and their old and new parent nodes.</li>
 * <li>Associated files changes, through an {@link AssociatedFileChangeRecorder}.</li>
 * </ul>
 */
public class ModelChangeKeeper {
    /**
     * Maps a parent node to the set of its recorded deleted children; Saver writes this map, and
     * deletedElements holds the reverse lookup, so the two are always changed together.
     */
    final Map<MRef, Set<MRef>> deletions;

    /**
     * File written by save and returned by getPath; being transient, it is skipped by Java
     * serialization.
     */
    private final transient Path savePoint;

    /**
     * All maps start empty; load fills them from the save file afterwards, while createEmpty
     * returns them as they are.
     */
    private ModelChangeKeeper(final ICoreSession session, final Path savePoint) {
        this.savePoint = savePoint;
        this.session = session;
        this.moveMap = new HashMap<>();
        this.deletedElements = new HashMap<>();
        this.blobDeletions = new HashMap<>();
        this.filesRecorder = new AssociatedFileChangeRecorder();
        this.movesFromMap = new HashMap<>();
        this.movesToMap = new HashMap<>();
        this.deletions = new HashMap<>();
    }

    /**
     * Reverse index of deletions, from a deleted child to the parent it was recorded under;
     * removeDeleted uses it to find which child set to shrink.
     */
    private final Map<MRef, MRef> deletedElements;

    final ICoreSession session;

    /**
     * Maps a new parent to the moves that target it.
     */
    private final Map<MRef, Set<ElementMoveRef>> movesToMap;

    /**
     * Maps an old parent to the moves leaving it; filled only when that parent resolves in the
     * model and is CMS-managed.
     */
    private final Map<MRef, Set<ElementMoveRef>> movesFromMap;

    /**
     * Holds at most one move per element; recordMove replaces an earlier move but keeps its first
     * old parent.
     */
    final Map<MRef, ElementMoveRef> moveMap;

    /**
     * Maps a deleted element to the names of its related blobs, which getAllDeleted gathers.
     */
    private final Map<MRef, Collection<String>> blobDeletions;

    /**
     * Associated file recorders
     */
    private final AssociatedFileChangeRecorder filesRecorder;

    /**
     * Add the deleted sub-element information.
     *
     * @param elt the deleted element to subscribe as deleted.
     * @param ref the deleted element parent
     */
    void addDeleted(final MRef elt, final MRef ref) {
        Set<MRef> elements = deletions.get(ref);
        if (elements == null) {
            elements = new HashSet<>();
            deletions.put(ref, elements);
        }

        elements.add(elt);
        deletedElements.put(elt, ref);
    }

    /**
     * Registers an already-built move in the move indexes without merging it with an earlier move
     * of the same element; the to-index is skipped when the new parent is null.
     */
    void addMove(final ElementMoveRef move) {
        final MRef oldParentRef = move.getOldParent();
        final MRef newParent = move.getNewParent();
        final MRef moved = move.getMoved();

        final MObject oldParent = findByRef(oldParentRef);
        // Same rule as recordMove: the from-index holds only old parents that resolve and are
        // CMS-managed.
        if (oldParent != null && oldParent.getStatus().isCmsManaged()) {
            addMoveFrom(oldParentRef, move);
        }

        if (newParent != null) {
            addMoveTo(newParent, move);
        }
        this.moveMap.put(moved, move);
    }

    public void recordDeleted(final MObject deleted, MObject parent) {
        final MRef deletedRef = MRef.withoutName(deleted);
        MObject oldParent;

        // if an element has been moved before removal, register it with the original parent.
        final ElementMoveRef move = this.moveMap.get(deletedRef);
        // For example, an element moved from A to B and then deleted is recorded under A, not B;
        // if A no longer resolves, oldParent is null and nothing is recorded.
        if (move != null && move.getOldParent() != null) {
            MRef oldParentRef = move.getOldParent();
            oldParent = findByRef(oldParentRef);
        } else if (parent != null) {
            oldParent = parent;
        } else {
            // deleted.toString() may throw, so the fallback message is built from the uuid and
            // class name instead.
            try {
                ProjectSvn.LOG.warning(
                        "ModelChangeKeeper.recordDeleted(): " + deleted.toString() + " had no CMS node parent.");
            } catch (final RuntimeException ex) {
                ProjectSvn.LOG.warning(
                        "ModelChangeKeeper.recordDeleted(): " + "{" + deleted.getUuid() + "} "
                                + (deleted.getMClass().getName()) + " had no CMS node parent.");
            }
            oldParent = null;
        }

        // Don't remove things that are not versioned.
        if (oldParent != null && deleted.getMClass().isCmsNode() && (oldParent.getStatus().isCmsManaged()) && (
                deleted.getStatus().isCmsManaged())) {
            addDeleted(deletedRef, new MRef(oldParent));
            recordDeletedBlobs(deletedRef, this.session.getBlobSupport().getRelatedBlobs(deleted));
        }
    }

    /**
     * Recursively collects every deleted descendant of parentNode, together with their blobs. For
     * example, deletions {P:{A}, A:{B}} gives ret {A, B} and the blobs of A and B.
     */
    public void getAllDeleted(final MRef parentNode, final Set<MRef> ret, Collection<String> deletedBlobs) {
        final Set<MRef> deletedChildren = this.deletions.get(parentNode);
        if (deletedChildren != null) {

            // Store the elements and their associated blobs.
            ret.addAll(deletedChildren);

            // Dive more if necessary
            for (MRef deletedChild : deletedChildren) {
                final Collection<String> lblobDeletions = this.blobDeletions.get(deletedChild);
                if (lblobDeletions != null) {
                    deletedBlobs.addAll(lblobDeletions);
                }
                getAllDeleted(deletedChild, ret, deletedBlobs);
            }
        }
    }

    /**
     * Merges successive moves of one element into a single move from its original parent to its
     * latest parent.
     */
    public void recordMove(final MObject moved, final MObject oldParent, final MObject newParent) {
        final MRef newParentRef = new MRef(newParent);
        final MRef movedRef = new MRef(moved);
        MRef firstParentRef = new MRef(oldParent);

        // if the element has already moved, replace the move reference with a more recent move.
        final ElementMoveRef oldMove = this.moveMap.get(movedRef);
        if (oldMove != null) {
            // The old move leaves all three indexes before its replacement is built, so no stale
            // entry remains.
            removeMove(oldMove);
            firstParentRef = oldMove.getOldParent();

            // If we returned to the original parent, cancel the move AND THE DELETE!!!
            if (firstParentRef != null && firstParentRef.equals(newParentRef)) {
                removeDeleted(movedRef, true);
                return;
            }
        }
        final ElementMoveRef move = new ElementMoveRef(movedRef, firstParentRef, newParentRef);
        final MObject firstParent = session.getModel().findByRef(firstParentRef);
        if (firstParent != null && firstParent.getStatus().isCmsManaged()) {
            addMoveFrom(firstParentRef, move);
        }
        addMoveTo(newParentRef, move);
        this.moveMap.put(movedRef, move);
    }

    /**
     * Removes the move from all three indexes; sets left empty stay in the maps.
     */
    private void removeMove(final IElementMoveRef oldMove) {
        this.moveMap.remove(oldMove.getMoved());
        Set<ElementMoveRef> set = this.movesToMap.get(oldMove.getNewParent());
        if (set != null) {
            set.remove(oldMove);
        }
        set = this.movesFromMap.get(oldMove.getOldParent());
        if (set != null) {
            set.remove(oldMove);
        }
    }

    public void getMoves(MRef moved, Set<IElementMoveRef> elementMoves) {
        final ElementMoveRef move = moveMap.get(moved);
        if (move != null) {
            elementMoves.add(move);
        }

    }

    public void getMovesTo(final MRef node, final Collection<IElementMoveRef> moveDependencies) {
        final Set<ElementMoveRef> set = this.movesToMap.get(node);
        if (set != null) {
            moveDependencies.addAll(set);
        }
    }

    public void getMovesFrom(final MRef oldParent, final Collection<IElementMoveRef> movedElements) {
        final Set<ElementMoveRef> set = this.movesFromMap.get(oldParent);
        if (set != null) {
            movedElements.addAll(set);
        }
    }

    /**
     * Overwrites savePoint in UTF-8; try-with-resources closes both writers even if Saver throws.
     */
    public void save() throws IOException {
        try (Writer writer = Files.newBufferedWriter(this.savePoint, StandardCharsets.UTF_8);
                PrintWriter out = new PrintWriter(writer)) {
            Saver.write(this, out);
        }
    }

    /**
     * Unregisters the element from both deletion indexes and drops its blobs. When withAliveChild
     * is set, it also recurses into recorded deleted children that still resolve and are not
     * deleted.
     */
    public void removeDeleted(final MRef createdRef, final boolean withAliveChild) {
        final MRef parentRef = this.deletedElements.remove(createdRef);
        if (parentRef != null) {
            final Set<MRef> parentDelChilds = this.deletions.get(parentRef);
            if (parentDelChilds != null) {
                parentDelChilds.remove(createdRef);
                // Drops the empty set so the parent no longer counts among the saved deletion
                // entries.
                if (parentDelChilds.isEmpty()) {
                    this.deletions.remove(parentRef);
                }
            }
        }
        this.blobDeletions.remove(createdRef);

        // Also forget the recorded deleted children that are alive again.
        if (withAliveChild) {
            final Set<MRef> deletedChilds = this.deletions.get(createdRef);
            if (deletedChilds != null) {
                // Iterates over a copy because the recursive call removes the child from this same
                // set.
                for (MRef child : new ArrayList<>(deletedChilds)) {
                    MObject childEl = this.session.getModel().findByRef(child);
                    if (childEl != null && !childEl.isDeleted()) {
                        removeDeleted(child, true);
                    }
                }
            }
        }
    }

    /**
     * Builds an empty keeper bound to savePath, then lets Loader fill it; a loading failure
     * propagates and no keeper is returned.
     */
    public static ModelChangeKeeper load(final ICoreSession session, final Path savePath)
            throws ModelChangesLoadingFailedException {
        final ModelChangeKeeper ret = new ModelChangeKeeper(session, savePath);
        new Loader(session.getModel()).read(ret, savePath);

        return ret;
    }

    public static ModelChangeKeeper createEmpty(final ICoreSession iCoreSession, final Path savePath) {
        return new ModelChangeKeeper(iCoreSession, savePath);
    }

    private void addMoveTo(final MRef newParent, final ElementMoveRef move) {
        Set<ElementMoveRef> set = this.movesToMap.get(newParent);
        if (set == null) {
            set = new HashSet<>();
            this.movesToMap.put(newParent, set);
        }
        set.add(move);
    }

    private void addMoveFrom(final MRef oldParent, final ElementMoveRef move) {
        Set<ElementMoveRef> set = this.movesFromMap.get(oldParent);
        if (set == null) {
            set = new HashSet<>();
            this.movesFromMap.put(oldParent, set);
        }
        set.add(move);
    }

    public boolean hasMoved(final MRef moved) {
        return this.moveMap.containsKey(moved);
    }

    private void recordDeletedBlobs(final MRef obj, final Collection<String> blobs) {
        Collection<String> set = this.blobDeletions.get(obj);
        if (set == null) {
            set = new HashSet<>();
            this.blobDeletions.put(obj, set);
        }
        set.addAll(blobs);
    }

    public AssociatedFileChangeRecorder getFilesRecorder() {
        return this.filesRecorder;
    }

    public MRef getDeletedParent(final MRef deletedRef) {
        return this.deletedElements.get(deletedRef);
    }

    private MObject findByRef(final MRef ref) {
        return this.session.getModel().findByRef(ref);
    }

    /**
     * Applies removeDeleted with alive-children handling to each ref in turn.
     */
    public void _removeAllDeletedRef(final Collection<MRef> mRefs) {
        for (final MRef delNode : mRefs) {
            removeDeleted(delNode, true);
        }
    }

    public void removeMoves(final Collection<IElementMoveRef> moveDependencies) {
        for (final IElementMoveRef move : moveDependencies) {
            this.removeMove(move);
        }
    }

    /**
     * Consumes the stream, removing each ref as _removeAllDeletedRef does.
     */
    public void removeAllDeletedRef(final Stream<MRef> filter) {
        filter.forEach(delNode -> removeDeleted(delNode, true));
    }

    public Path getPath() {
        return this.savePoint;
    }
}
