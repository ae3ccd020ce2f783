/*
 * Computes the full set of elements a commit must include, starting from the selected CMS nodes
 * and filling a CommitConfiguration grouped by repository fragment. execute first widens the
 * selection, either to all committable descendants or to automatic children, then calls
 * addDependencies on each element. addDependencies reverses code into the element, classifies it
 * by status into created, modified, deleted, conflicted, unlock or needed lists, and recurses into
 * parents, to-add children, used nodes, external and metamodel dependencies. Moves and deletions
 * kept by the change keeper, and removals from another repository read from that repository's BASE
 * revision, pull in further elements. A RunState per run holds the visited sets and progress
 * monitor, and all reversal happens inside one begin/end reverse session.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.ICodeReverser;
import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.InvalidCmsStateException;
import com.garvato.modelio.cms.api.ReverseFailedException;
import com.garvato.modelio.cms.api.mmextension.ICmsDependencyAnalyser;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.parse.CmsNodeStruct;
import com.garvato.modelio.cms.engine.IModelChangeKeeperFactory;
import com.garvato.modelio.cms.engine.recorder.ModelChangeKeeper;
import com.garvato.modelio.cms.repository.CmsVersionedRepository;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.gproject.svn.fragment.recorder.RemovalRecorder;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGProject;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.MStatus;
import org.modelio.vcore.smkernel.mapi.services.MetamodelExtensionPoint;
import org.modelio.vstore.exml.versioned.VersionedNodeDependencies;

public final class CommitDependenciesAnalyser {
    /**
     * Per-run state shared by every recursive call of one execute: the target configuration, the
     * recursive flag handed to metamodel analysers, and three visited sets, one for live nodes,
     * one for deleted references and one for references removed from another repository.
     */
    private static class RunState {
        private String monitorPrefix = "";
        final boolean recursive;
        final CommitConfiguration commitDetail;
        final Set<MObject> walked = new HashSet<>();
        final Set<MRef> walkedDeleted = new HashSet<>();
        private final IModelioProgress monitor;
        final Set<MRef> walkedRemovedFromRepo = new HashSet<>();

        public RunState(final CommitConfiguration commitDetail, final IModelioProgress pm, final boolean isHierarchic) {
            this.commitDetail = commitDetail;
            this.monitor = pm;
            this.recursive = isHierarchic;
        }

        public void setMonitorPrefix(final String monitorPrefix) {
            this.monitorPrefix = monitorPrefix;
        }

        /**
         * Recounts created, modified and deleted elements across all fragments on every call, so
         * its cost grows with the configuration; it runs once per classified node. Cancellation
         * surfaces as InterruptedException, which unwinds the whole walk up to execute, whose
         * finally block still ends the reverse session.
         */
        public void reportProgress() throws InterruptedException {
            int nbCreated = 0;
            int nbDeleted = 0;
            int nbModified = 0;
            for (final CommitConfigFragment cf : this.commitDetail.getFragments()) {
                nbCreated += cf.getCreatedElements().size();
                nbModified += cf.getModifiedElements().size();
                nbDeleted += cf.getDeletedElements().size();
            }
            this.monitor.subTask(ProjectSvn.I18N.getMessage("CommitDependenciesAnalyser.report", //$NON-NLS-1$
                    this.monitorPrefix, this.walked.size(), nbCreated, nbModified, nbDeleted));

            if (this.monitor.isCanceled()) {
                throw new InterruptedException();
            }
        }
    }

    /**
     * Set after each successful non-empty execute, so the next non-empty run calls
     * unloadChangeKeeper before walking.
     */
    private boolean changeKeeperModified = false;
    private final IModelChangeKeeperFactory changesKeeperFactory;
    private final ISymbolService symbolService;
    private final ICodeReverser codeReversers;
    /** Cache each commited element direct dependencies */
    private final Map<MObject, VersionedNodeDependencies> directDepsCache = new HashMap<>();

    /**
     * Builds VersionedNodeDependencies for an element on first request and reuses it afterwards;
     * entries are never removed, so they persist across execute calls on the same analyser. The
     * cast requires each element to be an SmObjectImpl. addDependencies calls this after
     * reverseCode, so the first computation sees the reversed element.
     */
    private VersionedNodeDependencies getDirectDeps(final MObject el) {
        VersionedNodeDependencies ret = this.directDepsCache.get(el);
        if (ret == null) {
            ret = new VersionedNodeDependencies((SmObjectImpl) el);
            this.directDepsCache.put(el, ret);
        }
        return ret;
    }

    private final ICoreSession session;
    private final IGProject gproject;
    private final MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyserMmExt;
    private final RemovalRecorder repositoryRemovalRecorder;

    /**
     * Constructor.
     *
     * @param changesKeeperFactory the change keeper
     * @param symbolService the symbol service
     * @param codeReversers the code reversers
     * @param gproject the gproject
     * @param depAnalyserMmExt the metamodel dependency analysers
     */
    CommitDependenciesAnalyser(final IModelChangeKeeperFactory changesKeeperFactory, final ISymbolService symbolService,
            final ICodeReverser codeReversers, final IGProject gproject,
            final MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyserMmExt) {
        this.changesKeeperFactory = changesKeeperFactory;
        this.symbolService = symbolService;
        this.codeReversers = codeReversers;
        this.gproject = gproject;
        // The core session is captured once and later used for findByRef lookups and blob queries.
        this.session = gproject.getSession();
        this.depAnalyserMmExt = depAnalyserMmExt;
        this.repositoryRemovalRecorder = RemovalRecorder.get(gproject);
    }

    /**
     * Add to the target configuration all dependent elements of the given nodes.
     *
     * @param cmsNodes the CMS nodes
     * @param isHierarchic if true, the components are considered
     * @param iMonitor the progress reported
     * @return the commit configuration
     * @throws ReverseFailedException the reverse failed
     * @throws InvalidCmsStateException the invalid cms state
     * @throws InterruptedException in case of cancellaton
     */
    public CommitConfiguration execute(final Collection<MObject> cmsNodes, final boolean isHierarchic,
            final IModelioProgress iMonitor) throws ReverseFailedException, InvalidCmsStateException,
            InterruptedException {
        // An empty selection returns an empty configuration at once, without opening a reverse
        // session, unloading the change keeper or setting the modified flag.
        final CommitConfiguration commitDetail = new CommitConfiguration(this.gproject, this.symbolService);
        if (cmsNodes.isEmpty()) {
            return commitDetail;
        }
        // Progress is split into 20 units: 10 are reported once the component list is built and
        // the rest is closed by done() in the finally block.
        final SubProgress monitor = SubProgress.convert(iMonitor, 20);
        final RunState runState = new RunState(commitDetail, monitor, isHierarchic);

        // Unload the change keeper if a previous run used it.
        if (this.changeKeeperModified) {
            this.changesKeeperFactory.unloadChangeKeeper();
        }

        beginReverseSession();
        try {
            // Hierarchic mode walks every descendant through computeComponents and keeps only
            // committable ones, so a selected node that is not itself committable is dropped;
            // non-hierarchic mode keeps every selected node and appends their committable
            // automatic children.
            if (isHierarchic) {
                runState.setMonitorPrefix(ProjectSvn.I18N.getString("CheckInDependenciesAnalyser.ComputingComponents")); //$NON-NLS-1$

                final Collection<MObject> components = computeComponents(cmsNodes);
                monitor.worked(10);
                runState.setMonitorPrefix(ProjectSvn.I18N.getString("CheckInDependenciesAnalyser.ComputingDependencies")); //$NON-NLS-1$

                computeDependencies(components, runState);
            } else {
                final Collection<MObject> components = new ArrayList<>(cmsNodes);
                computeAutomaticComponents(cmsNodes, components);

                monitor.worked(10);
                runState.setMonitorPrefix(ProjectSvn.I18N.getString("CheckInDependenciesAnalyser.ComputingDependencies")); //$NON-NLS-1$

                computeDependencies(components, runState);
            }
        } finally {
            monitor.done();
            // The reverse session is ended even when the walk throws or is cancelled; the modified
            // flag below is only set when the walk completes.
            endReverseSession();
        }

        this.changeKeeperModified = true;
        return commitDetail;
    }

    /**
     * Add recursively to the given configuration all commit dependencies of the given node.<br/>
     * The node is reversed, then added to the CommitConfiguration before its dependencies are walked.
     *
     * @param aNode the node to commit
     * @param neededBy the element for which this element is commited
     * @param runState the run state.
     * @return false if the node was already walked or is skipped, true otherwise.
     * @throws ReverseFailedException the reverse failed
     * @throws InvalidCmsStateException the invalid cms state
     * @throws InterruptedException in case of cancellation
     */
    private boolean addDependencies(final MObject aNode, final MObject neededBy, final RunState runState)
            throws ReverseFailedException, InvalidCmsStateException, InterruptedException {
        // Marking the node before reversing or recursing is what stops cycles: if A uses B and B
        // uses A, walking A marks A, recurses into B, and B's recursion back into A returns false
        // at once. A node is therefore classified at most once per run, under the first neededBy
        // that reached it.
        if (!runState.walked.add(aNode)) {
            return false;
        }

        // reverse the element
        this.codeReversers.reverseCode(aNode);

        // compute direct dependencies from the reversed element
        final VersionedNodeDependencies directDeps = getDirectDeps(aNode);

        final MStatus status = aNode.getStatus();
        final CommitConfigFragment commitFragment = runState.commitDetail.getFragment(aNode);

        // A new element is only accepted when its parent node is also committable, non-versioned
        // parents included; otherwise the whole run aborts with InvalidCmsStateException. A valid
        // parent is walked right away with this node as neededBy.
        if (status.isCmsToAdd()) {
            commitFragment.addCreatedElement(aNode);

            final MObject parentNode = directDeps.getParentNode();
            if (parentNode != null) {
                if (!isToCommit(parentNode, true)) {
                    throw new InvalidCmsStateException(
                            ProjectSvn.I18N.getMessage("CheckInDependenciesAnalyser.WrongState.1", //$NON-NLS-1$
                                    this.symbolService.getFullName(parentNode), this.symbolService.getFullName(aNode)));
                }
                addDependencies(parentNode, aNode, runState);
            }
        } else if (status.isCmsToDelete()) {
            commitFragment.addDeletedElement(new MRef(aNode));
        } else if (status.isCmsConflict()) {
            // The conflict is recorded together with the element that required it.
            commitFragment.addConflictedElement(aNode, neededBy);
        } else {
            // Managed elements are recorded by priority: modified or dirty first, then unlock when
            // locking is needed and the element is writable, then deleted. A managed element
            // matching none of these is recorded nowhere, but its dependencies are still walked.
            if (status.isCmsManaged()) {
                if (status.isDirty() || status.isCmsModified()) {
                    commitFragment.addModifiedElement(aNode);
                } else if (status.isLockingNeeded() && !status.isCmsReadOnly()) {
                    commitFragment.addElementToUnlock(aNode);
                } else if (status.isDeleted()) {
                    commitFragment.addDeletedElement(new MRef(aNode));
                }
            } else {
                // Case of not under CMS control.
                if (!isToScan(status)) {
                    return false;
                }

                if (status.isShell()) {
                    ProjectSvn.LOG.warning(getClass().getSimpleName() + ":" + neededBy + " needs " + aNode + " " + status);
                    commitFragment.addNeededShellElement(aNode, neededBy);
                    return false;
                }

                if (status.isDeleted()) {
                    ProjectSvn.LOG.warning(getClass().getSimpleName() + ":" + neededBy + " needs " + aNode + " " + status);
                    return false;
                }

                commitFragment.addNeededNonVersionedElement(aNode, neededBy);
            }
        }

        // Progress and the cancellation check happen once per classified node, before any of its
        // dependencies are followed.
        runState.reportProgress();

        // Add dependencies created by model change move.
        this.addDependenciesByMove(aNode, runState);

        // Add dependencies caused by remove to another repository.
        this.addRepositoryRemoveDependencies(runState, new MRef(aNode), aNode);

        // Add managed children that are to be added.
        for (final MObject child : directDeps.getCompManagedNodes()) {
            final MStatus childStatus = child.getStatus();
            if (childStatus.isCmsToAdd()) {
                addDependencies(child, aNode, runState);
            }
        }

        // Add local children that are to be added.
        for (final MObject child : directDeps.getCompLocalNodes()) {
            final MStatus childStatus = child.getStatus();
            if (childStatus.isCmsToAdd()) {
                addDependencies(child, aNode, runState);
            }
        }

        // Used nodes are followed when committable with non-versioned ones included, so a new or
        // non-versioned element referenced by this node is walked with it.
        for (final MObject neededNode : directDeps.getUsedNodes()) {
            if (isToCommit(neededNode, true)) {
                addDependencies(neededNode, aNode, runState);
            }
        }

        // Each external dependency is mapped to its CMS node through CmsNodeUtils; a null result
        // is skipped, and the node is walked only when committable.
        for (final MObject foreignObj : directDeps.getExtDeps()) {
            final MObject foreignNode = CmsNodeUtils.getCmsNode(foreignObj);
            if (foreignNode != null && isToCommit(foreignNode, true)) {
                addDependencies(foreignNode, aNode, runState);
            }
        }

        // Metamodel-specific dependencies are only queried for scannable nodes; each result is
        // mapped to its CMS node and walked when committable, the same way as external
        // dependencies.
        if (isToScan(status)) {
            final Collection<? extends MObject> otherDeps = getMetamodelDependencies(aNode, runState);
            for (final MObject dep : otherDeps) {
                final MObject stubOrNode = dep;
                final MObject depCmsNode = CmsNodeUtils.getCmsNode(stubOrNode);
                if (depCmsNode != null && isToCommit(depCmsNode, true)) {
                    addDependencies(depCmsNode, aNode, runState);
                }
            }
        }
        return true;
    }

    /**
     * Add dependencies created by model change move from the given node.
     *
     * @param aNode the moved node
     * @param runState the run state
     * @throws ReverseFailedException the reverse failed
     * @throws InvalidCmsStateException the invalid cms state
     * @throws InterruptedException in case of cancelation
     */
    private void addDependenciesByMove(final MObject aNode, final RunState runState) throws ReverseFailedException,
            InvalidCmsStateException, InterruptedException {
        // Deleted nodes and deleted blob identifiers that the change keeper records under this
        // node are added as deletions to this node's fragment.
        final ModelChangeKeeper changesKeeper = this.changesKeeperFactory.getModelChangeKeeper();
        final CommitConfigFragment commitFragment = runState.commitDetail.getFragment(aNode);
        final MRef aNodeRef = new MRef(aNode);
        final Set<MRef> deletedNodes = new HashSet<>();
        final Collection<String> deletedBlobs = new HashSet<>();

        changesKeeper.getAllDeleted(aNodeRef, deletedNodes, deletedBlobs);

        for (final MRef delRef : deletedNodes) {
            commitFragment.addDeletedElement(delRef);
        }
        for (final String blob : deletedBlobs) {
            commitFragment.addDeletedBlob(blob);
        }

        // One HashSet collects the moves where the node is source, target or moved element, so a
        // move returned by more than one query is processed once; all of them are also registered
        // on the configuration.
        final Set<IElementMoveRef> elementMoves = new HashSet<>();
        changesKeeper.getMovesFrom(aNodeRef, elementMoves);
        changesKeeper.getMovesTo(aNodeRef, elementMoves);
        changesKeeper.getMoves(aNodeRef, elementMoves);

        runState.commitDetail.addMoves(elementMoves);

        for (final IElementMoveRef move : elementMoves) {
            final MRef newParentRef = move.getNewParent();
            final MRef oldParentRef = move.getOldParent();
            final MRef movedNodeRef = move.getMoved();

            final MObject newParent = findByRef(newParentRef);
            final MObject oldParent = findByRef(oldParentRef);
            final MObject movedNode = findByRef(movedNodeRef);

            // A parent that no longer exists is resolved through its deleted ancestry; a live
            // parent is walked only when managed and changed, or to-add or to-delete, since plain
            // non-versioned elements are excluded here.
            if (!isValid(newParent)) {
                this.computeDeletedElementDependencies(newParentRef, aNode, runState);
            } else if (isToCommit(newParent, false)) {
                addDependencies(newParent, aNode, runState);
            }

            if (!isValid(oldParent)) {
                this.computeDeletedElementDependencies(oldParentRef, aNode, runState);
            } else if (isToCommit(oldParent, false)) {
                addDependencies(oldParent, aNode, runState);
            }

            // The moved node's descendants are gathered with computeComponents, which also
            // reverses them, and each is walked with the moved node as neededBy.
            if (isValid(movedNode)) {
                final boolean movedIsCmsNode = movedNode.getMClass().isCmsNode();
                if (movedIsCmsNode && isToCommit(movedNode, false)) {
                    addDependencies(movedNode, aNode, runState);
                }

                // add all moved element children
                for (final MObject movedChild : computeComponents(CmsNodeUtils.getChildren(movedNode))) {
                    addDependencies(movedChild, movedNode, runState);
                }
            }
        }
    }

    /**
     * Depth-first collection in input order; the initial capacity is only a size hint, not a
     * limit.
     */
    private Collection<MObject> computeComponents(final Collection<MObject> cmsNodes) throws ReverseFailedException {
        final ArrayList<MObject> components = new ArrayList<>(cmsNodes.size() * 10);
        for (final MObject elem : cmsNodes) {
            computeComponents(elem, components);
        }
        return components;
    }

    /**
     * Reverses code only for writable elements that are managed or pending add or delete, then
     * keeps the element when committable under versioned rules; for example a plain non-versioned
     * scannable element is not kept but its children are still scanned. Descent stops at
     * unscannable elements.
     */
    private void computeComponents(final MObject in, final Collection<MObject> out) throws ReverseFailedException {
        final MStatus elementStatus = in.getStatus();
        final boolean isToAddDelete = elementStatus.isCmsToAdd() || elementStatus.isCmsToDelete();

        if (!elementStatus.isCmsReadOnly()) {
            if (elementStatus.isCmsManaged() || isToAddDelete) {
                this.codeReversers.reverseCode(in);
            }
        }

        if (isToCommit(elementStatus, false)) {
            out.add(in);
        }

        if (isToScan(elementStatus)) {
            final Collection<MObject> children = CmsNodeUtils.getChildren(in);
            for (final MObject elem : children) {
                computeComponents(elem, out);
            }
        }
    }

    /**
     * For each scannable selected node, appends its automatic children that are committable with
     * non-versioned ones included; duplicates are not filtered here, since addDependencies ignores
     * repeats through the walked set.
     */
    private void computeAutomaticComponents(final Collection<MObject> ins, final Collection<MObject> out) {
        for (final MObject in : ins) {
            final MStatus elementStatus = in.getStatus();

            if (isToScan(elementStatus)) {
                for (final MObject elem : CmsNodeUtils.getAutomaticChildren(in)) {
                    if (isToCommit(elem, true)) {
                        out.add(elem);
                    }
                }
            }
        }
    }

    private void computeDependencies(final Collection<MObject> selectedElements, final RunState runState)
            throws ReverseFailedException, InvalidCmsStateException, InterruptedException {
        for (final MObject e : selectedElements) {
            // Each root is its own neededBy, so conflicts or needed elements found directly at a
            // root point back to that root.
            addDependencies(e, e, runState);
        }
    }

    private boolean isToCommit(final MObject el, final boolean includeNonVersioned) {
        return isToCommit(el.getStatus(), includeNonVersioned);
    }

    /**
     * Worked cases: managed and dirty gives true; managed, clean, locking needed and writable
     * gives true; other managed cases give false. Non-managed and unscannable gives false;
     * non-managed and scannable gives true when includeNonVersioned is set, otherwise only when
     * to-add or to-delete.
     */
    private boolean isToCommit(final MStatus status, final boolean includeNonVersioned) {
        if (status.isCmsManaged()) {
            if (status.isCmsModified() || status.isDirty() || status.isDeleted() || status.isCmsToDelete()) {
                return true;
            }
            return status.isLockingNeeded() && !status.isCmsReadOnly();
        }
        // --- non CMS managed

        if (!isToScan(status)) {
            return false;
        }

        if (!includeNonVersioned && !status.isCmsToAdd() && !status.isCmsToDelete()) {
            return false;
        }

        return true;
    }

    /**
     * All three conditions must hold: not Ramc, not persisted remotely, and user-writable.
     */
    private static boolean isToScan(final MStatus status) {
        return !status.isRamc() && !status.isPersistedRemotely() && status.isUserWrite();
    }

    private static boolean isValid(final MObject obj) {
        if (obj == null || !obj.isValid()) {
            return false;
        }
        return true;
    }

    private void endReverseSession() {
        this.codeReversers.endReverseSession();
    }

    /**
     * Runtime failures while starting the session become ReverseFailedException; as execute calls
     * this before its try block, endReverseSession is not called when starting fails.
     */
    private void beginReverseSession() throws ReverseFailedException {
        try {
            this.codeReversers.beginReverseSession();
        } catch (final RuntimeException e) {
            throw new ReverseFailedException(e);
        }
    }

    /**
     * Compute dependencies of a deleted element.
     * <ul>
     * <li>get the deleted element old parent from the change keeper
     * <li>if the old parent still exists, add its dependencies
     * <li>else recursive computeDeletedElementDependencies(old parent)
     * </ul>
     *
     * @param deletedRef the {@link MRef} of the deleted element
     * @param neededBy the element depending on the deleted element
     * @param runState the current run state.
     * @throws InvalidCmsStateException the invalid cms state
     * @throws ReverseFailedException the reverse failed
     * @throws InterruptedException in case of cancelation
     */
    private void computeDeletedElementDependencies(final MRef deletedRef, final MObject neededBy,
            final RunState runState) throws InvalidCmsStateException, ReverseFailedException, InterruptedException {
        // Climbs the deleted ancestry until an existing ancestor is found and walks it; the
        // walkedDeleted set stops a reference from being climbed twice in one run, for example
        // when several moves share one deleted parent.
        if (runState.walkedDeleted.add(deletedRef)) {
            final ModelChangeKeeper changesKeeper = this.changesKeeperFactory.getModelChangeKeeper();
            final MRef oldParentRef = changesKeeper.getDeletedParent(deletedRef);
            final MObject oldParent = findByRef(oldParentRef);
            if (oldParent != null) {
                addDependencies(oldParent, neededBy, runState);
            } else {
                this.computeDeletedElementDependencies(oldParentRef, neededBy, runState);
            }
        }
    }

    /**
     * A null reference yields null without querying the model; otherwise the lookup goes through
     * the session's model.
     */
    private MObject findByRef(final MRef ref) {
        if (ref == null) {
            return null;
        }
        return this.session.getModel().findByRef(ref);
    }

    // ========================================================
    // Delegated Dependency Management extensions
    // --------------------------------------------------------

    private Collection<? extends MObject> getMetamodelDependencies(final MObject cmsNode, final RunState runState) {
        // Uses the analyser registered for the node's metaclass, passing the run's recursive flag;
        // with no analyser, the node's automatic children serve as its dependencies.
        final ICmsDependencyAnalyser svc = this.depAnalyserMmExt.findService(cmsNode.getMClass());
        Collection<? extends MObject> otherDeps;
        if (svc != null) {
            otherDeps = svc.getCommitDependencies(cmsNode, runState.recursive);
        } else {
            otherDeps = CmsNodeUtils.getAutomaticChildren(cmsNode);
        }
        return otherDeps;
    }

    private void addRepositoryRemoveDependencies(final RunState runState, final MRef removedNodeRef, final MObject neededBy)
            throws InterruptedException, InvalidCmsStateException, ReverseFailedException {
        // Acts once per reference per run, and only when the removal recorder knows an initial
        // repository for it. The deletion and the blobs of a still-existing node go into the
        // fragment of that initial repository. The node's former components and parent, read from
        // that repository's BASE revision, are then walked: live ones are added as dependencies,
        // and every one, live or not, is checked recursively for the same kind of removal.
        if (runState.walkedRemovedFromRepo.add(removedNodeRef)) {
            final RemovalRecorder rec = RemovalRecorder.get(this.gproject);
            final CmsVersionedRepository fromRepo = rec.getInitialRepository(removedNodeRef);
            if (fromRepo != null) {
                final CommitConfigFragment commitFragment = getFragment(runState.commitDetail, fromRepo);
                commitFragment.addDeletedElement(removedNodeRef);

                final MObject removedNode = findByRef(removedNodeRef);
                if (removedNode != null) {
                    for (final String blob : this.session.getBlobSupport().getRelatedBlobs(removedNode)) {
                        commitFragment.addDeletedBlob(blob);
                    }
                }

                final Collection<MRef> deps = this.getBaseDependencies(fromRepo, removedNodeRef);
                for (final MRef depRef : deps) {
                    final MObject dep = findByRef(depRef);
                    if (isValid(dep)) {
                        addDependencies(dep, neededBy, runState);
                        this.addRepositoryRemoveDependencies(runState, depRef, neededBy);
                    } else {
                        this.addRepositoryRemoveDependencies(runState, depRef, neededBy);
                    }
                }
            }
        }
    }

    /**
     * Returns the former components, followed by the former parent when one was recorded.
     */
    private Collection<MRef> getBaseDependencies(final CmsVersionedRepository repo, final MRef removedNodeRef)
            throws InvalidCmsStateException {
        final CmsNodeStruct s = getComponentsFromBase(removedNodeRef, repo);
        final ArrayList<MRef> ret = new ArrayList<>(s.getComponents());
        if (s.getParent() != null) {
            ret.add(s.getParent());
        }
        return ret;
    }

    /**
     * Reads the node's exml file at revision BASE from the repository driver into memory and
     * parses it; I/O and driver errors both become InvalidCmsStateException with a localized
     * message.
     */
    private CmsNodeStruct getComponentsFromBase(final MRef ref, final CmsVersionedRepository repo)
            throws InvalidCmsStateException {
        final ICmsDriver driver = repo.getDriver();

        final File filePath = driver.getFilesGeometry().getExmlFile(ref);
        try (ByteArrayOutputStream dst = new ByteArrayOutputStream();) {
            driver.getFileContent(filePath, dst, "BASE");
            return new CmsNodeStruct().readFrom(new ByteArrayInputStream(dst.toByteArray()));
        } catch (final IOException e) {
            throw new InvalidCmsStateException(FileUtils.getLocalizedMessage(e), e);
        } catch (final CmsDriverException e) {
            throw new InvalidCmsStateException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Matches the project fragment whose repository is this exact instance, compared by identity,
     * and throws IllegalArgumentException when no fragment owns it.
     */
    private CommitConfigFragment getFragment(final CommitConfiguration commitDetail, final IRepository oldChildRepo) {
        for (final IGModelFragment pp : this.gproject.getParts(IGModelFragment.class)) {
            if (pp.getRepository() == oldChildRepo) {
                return commitDetail.getFragment(pp);
            }
        }
        throw new IllegalArgumentException(oldChildRepo.toString());
    }

}
