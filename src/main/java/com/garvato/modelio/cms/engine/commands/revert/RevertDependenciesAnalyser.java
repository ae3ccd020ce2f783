package com.garvato.modelio.cms.engine.commands.revert;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.api.IRevertDetail;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.mmextension.ICmsDependencyAnalyser;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsView;
import com.garvato.modelio.cms.driver.parse.CmsNodeStruct;
import com.garvato.modelio.cms.engine.IModelChangeKeeperFactory;
import com.garvato.modelio.cms.engine.recorder.ModelChangeKeeper;
import com.garvato.modelio.cms.repository.CmsVersionedRepository;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.gproject.svn.fragment.recorder.RemovalRecorder;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvnLogger;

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
import java.util.stream.Stream;

import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.blob.IBlobSupport;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.api.repository.IRepositorySupport;
import org.modelio.vcore.smkernel.DeadObjectException;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.MStatus;
import org.modelio.vcore.smkernel.mapi.services.MetamodelExtensionPoint;
import org.modelio.vstore.exml.versioned.VersionedNodeDependencies;

final class RevertDependenciesAnalyser {
    private final ProjectSvnLogger logger;

    private final IRepositorySupport repositorySupport;

    private final IBlobSupport blobSupport;

    private final IModelChangeKeeperFactory changesKeeperFactory;

    private final ISymbolService symbolService;

    private MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyserMmExt;

    private final ICoreSession session;

    private final Map<MObject, VersionedNodeDependencies> directDepsCache = new HashMap<>();

    private RevertDetails result;

    private boolean isHierarchic;

    private final boolean TRACE;

    private static class RunState {
        private String monitorPrefix = "";

        private final IModelioProgress monitor;

        final Set<MObject> neededNodes = new HashSet<>();

        final Set<MRef> walkedRemovedFromRepo = new HashSet<>();

        final Set<MRef> computedDeletedElementDependencies = new HashSet<>();

        public RunState(final IModelioProgress monitor) {
            this.monitor = monitor;
        }

        public void setMonitorPrefix(final String monitorPrefix) {
            this.monitorPrefix = monitorPrefix;
        }

        /**
         * The message shows how many nodes have been collected so far. Cancellation surfaces as
         * InterruptedException, which execute records as a fatal error.
         */
        public void reportProgress() throws InterruptedException {
            this.monitor.subTask(ProjectSvn.I18N.getMessage("RevertDependenciesAnalyser.report", this.monitorPrefix, this.neededNodes.size()));
            if (this.monitor.isCanceled()) {
                throw new InterruptedException();
            }
        }

    }

    RevertDependenciesAnalyser(final ICoreSession session, final IModelChangeKeeperFactory changesKeeperFactory, final ISymbolService symbolService,
            final MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyserMmExt) {
        this.depAnalyserMmExt = depAnalyserMmExt;
        this.repositorySupport = session.getRepositorySupport();
        this.blobSupport = session.getBlobSupport();

        this.changesKeeperFactory = changesKeeperFactory;
        this.symbolService = symbolService;

        this.logger = ProjectSvn.LOG;
        this.session = session;
        // Tracing is switched on by the system property "trace." followed by the fully qualified
        // class name, set to true.
        this.TRACE = Boolean.getBoolean("trace." + this.getClass().getName());
    }

    /**
     * Computes all the active components of the given nodes (recursive search of composite children of the given node, and their dependencies).
     *
     * @param cmsNodes
     *            the selected node by the user.
     * @return the collection filled with the CMS node dependencies for the given parameters.
     */
    public Collection<MObject> computeComponents(final Collection<MObject> cmsNodes) {
        // The capacity is only a guess of ten components per selected node. The list can hold
        // duplicates; they are dropped later by the neededNodes set.
        ArrayList<MObject> components = new ArrayList<>(cmsNodes.size() * 10);
        for (MObject elem : cmsNodes) {
            computeComponents(elem, components);
        }
        return components;
    }

    public IRevertDetail execute(final Collection<MObject> cmsNodes, final boolean hierarchic, final IModelioProgress progress) {

        // The result and the mode are reset on each call, so one analyser can be reused, but not
        // by two callers at once.
        this.isHierarchic = hierarchic;
        this.result = new RevertDetails(this.symbolService, this.session);

        // Empty input gives empty details without touching the progress monitor.
        if (cmsNodes.isEmpty()) {
            return this.result;
        }

        try {
            if (TRACE) {
                this.logger.info(
                        "RevertDependenciesAnalyser: Starting " + (this.isHierarchic ? "hierarchic" : "non-hierarchic") + " on " + cmsNodes + "... ");
            }

            Collection<MObject> components;
            // Twenty units are split evenly: ten for computing components and ten for computing
            // dependencies.
            SubProgress monitor = SubProgress.convert(progress, 20);
            if (!this.isHierarchic) {
                monitor.subTask(ProjectSvn.I18N.getString("RevertDependenciesAnalyser.ComputingComponents"));
                // In non-hierarchic mode, only the selected nodes and their metamodel dependencies
                // are used, without recursing into children.
                components = new HashSet<>(cmsNodes);
                for (MObject node : cmsNodes) {
                    computeMetamodelDependencies(node, components);
                }
                monitor.worked(10);

                computeDependencies(components, monitor.newChild(10));

            } else {
                monitor.subTask(ProjectSvn.I18N.getString("RevertDependenciesAnalyser.ComputingComponents"));
                components = computeComponents(cmsNodes);
                monitor.worked(10);

                computeDependencies(components, monitor.newChild(10));
            }

            monitor.done();
            if (TRACE) {
                this.logger.info("RevertDependenciesAnalyser: Finished ");
            }
        } catch (InterruptedException | CmsException e) {
            this.result.addFatalError(e);
        }

        return this.result;
    }

    /**
     * Recursively add to {@code runState.neededNodes} all nodes needed to revert {@code cmsNode}.
     * <p>
     * The dependencies include: <ul>
     * <li>the parent if cmsNode is to be added to repository, the recursion is done on the parent (the reciprocal is not true)</li>
     * <li>the direct component managed children if they are to be added, to be deleted or shells</li>
     * <li>all the element used by the element (uml and non-uml)</li>
     * <li>the nodes involved in moves and deletions recorded for the element</li>
     * <li>the nodes depending on the removal of the element from a repository</li>
     * </ul>
     *
     * @return false if the element has already been treated.
     */
    private boolean computeDependencies(final MObject cmsNode, final RunState runState) throws CmsException, InterruptedException {
        /*
         * Keep tracks of dependent nodes:
         * -> skip nodes we already in the set (we do not want the same node several times in the set)
         */
        if (!runState.neededNodes.add(cmsNode)) {
            return false;
        }
        if (runState.monitor.isCanceled()) {
            throw new InterruptedException();
        }
        // Besides updating the count shown to the user, this checks for cancellation once more.
        runState.reportProgress();

        VersionedNodeDependencies directDeps = getDirectDeps(cmsNode);
        MStatus status = cmsNode.getStatus();

        // Get the result version corresponding the node
        RevertFragmentDetails resultFragment = this.result.getFragment(cmsNode);

        // A node still to be added is reverted by deleting it; any other visited node is reverted
        // by restoring it as modified.
        if (status.isCmsToAdd()) {

            if (status.isDeleted()) {
                // If the element is new and deleted BEFORE THE COMMIT,
                // it means it will be removed from the model with its parent deletion when it will be necessary.
                // Hence, adding it as a deleted element won't work
                // AND parent needs not be reverted because there will be nothing to change !!!
                if (this.TRACE) {
                    this.logger.info("RevertDependenciesAnalyser:    - new element, but deleted before commit: " + cmsNode);
                }

            } else {
                resultFragment.addDeletedElement(cmsNode);
                // If the element is new, his parent should be reverted,
                // to ensure it doesn't have the element in his children sets...
                MObject parentNode = directDeps.getParentNode();
                if (parentNode != null && computeDependencies(parentNode, runState) && this.TRACE) {
                    this.logger.info("RevertDependenciesAnalyser:    - new element, adding parent: " + parentNode.getName() + " "
                            + parentNode.getMClass().getName());
                }
            }

        } else {
            resultFragment.addModifiedElement(cmsNode);
        }

        // -- Dependencies due to move
        addDependenciesByMove(cmsNode, runState);

        // -- Dependencies due to repository remove & folder delete
        addRepositoryRemoveDependencies(new MRef(cmsNode), runState);

        // -- Common dependencies
        final Stream<MObject> children = Stream.concat(directDeps.getCompManagedNodes().stream(), directDeps.getCompManagedNodes().stream());
        for (final MObject child : (Iterable<MObject>) children::iterator) {
            MStatus childStatus = child.getStatus();

            // Composition children are pulled in only when they are new, to be deleted, or shells;
            // unchanged children are not.
            if (childStatus.isCmsToAdd() || childStatus.isCmsToDelete() || childStatus.isShell()) {
                // if isShell() -> a child marked deleted -> cmsNode is managed and its component children are included
                if (computeDependencies(child, runState) && this.TRACE) {
                    this.logger.info("RevertDependenciesAnalyser:    - include added to version " + this.symbolService.getName(child) + " "
                            + child.getMClass().getName());
                }
            }
        }

        // Used nodes, whether UML or not, are followed only when isDepToRevert accepts them.
        for (MObject neededNode : directDeps.getUsedNodes()) {
            if (isDepToRevert(neededNode) && computeDependencies(neededNode, runState) && this.TRACE) {
                this.logger.info("RevertDependenciesAnalyser:    - depends on " + this.symbolService.getName(neededNode) + " "
                        + neededNode.getMClass().getName());
            }
        }

        return true;
    }

    /**
     * The node is added if it needs a revert itself, or if the keeper recorded deletions under it.
     * Its children are always visited, so a changed descendant of an unchanged node is still
     * found.
     */
    private Collection<MObject> computeComponents(final MObject in, Collection<MObject> out) {
        // Test if element is a component of the selected elements
        if (isCompToRevert(in)) {
            // Add valid component to the collection
            if (TRACE) {
                this.logger.info("RevertDependenciesAnalyser: will include (components) '" + this.symbolService.getName(in) + "' . ");
            }
            out.add(in);
        } else if (hasDeletedChildrenInKeeper(in)) {
            if (TRACE) {
                this.logger.info("RevertDependenciesAnalyser: will include (keeper deletions) '" + this.symbolService.getName(in) + "' . ");
            }
            out.add(in);
        }
        Collection<MObject> children = CmsNodeUtils.getChildren(in);
        
        for (MObject elem : children) {
            computeComponents(elem, out);
        }
        
        // Metamodel dependencies are added after the children, for every visited node.
        computeMetamodelDependencies(in, out);

        return out;
    }

    /**
     * Adds to {@code runState.neededNodes} all nodes needed to revert (see {@link #computeDependencies(MObject, RunState)}) <b>all</b> selected elements.
     */
    private void computeDependencies(final Collection<MObject> selectedElements, final IModelioProgress monitor) throws CmsException,
            InterruptedException {
        RunState runState = new RunState(monitor);
        runState.setMonitorPrefix(ProjectSvn.I18N.getString("RevertDependenciesAnalyser.ComputingDependencies"));

        for (MObject e : selectedElements) {
            computeDependencies(e, runState);
        }
    }

    private void computeMetamodelDependencies(final MObject in, final Collection<MObject> out) {
        MStatus elementStatus = in.getStatus();
        // Elements with RAMC status add no further components.
        if (elementStatus.isRamc()) {
            return;
        }
        Collection<? extends MObject> moreDeps;
        // A per-metaclass analyser service, when registered, replaces the default of automatic
        // children.
        ICmsDependencyAnalyser svc = this.depAnalyserMmExt.findService(in.getMClass());
        if (svc != null) {
            moreDeps = svc.getRevertDependencies(in, this.isHierarchic);
        } else {
            moreDeps = CmsNodeUtils.getAutomaticChildren(in);
        }
        // Only dependencies that themselves need a revert are kept; the output may already contain
        // them.
        for (MObject elem : moreDeps) {
            if (isCompToRevert(elem)) {
                out.add(elem);
            }
        }
    }

    private void addDependenciesByMove(final MObject aNode, final RunState runState) throws CmsException, InterruptedException {
        ModelChangeKeeper changesKeeper = this.changesKeeperFactory.getModelChangeKeeper();

        RevertFragmentDetails aNodeResultFragment = this.result.getFragment(aNode);

        // Add children deleted in this node
        Set<MRef> deletedNodes = new HashSet<>();
        Collection<String> deletedBlobs = new HashSet<>();
        MRef aNodeRef = new MRef(aNode);
        // This collects both the references and the blob identifiers deleted under this node; both
        // are restored in its fragment.
        changesKeeper.getAllDeleted(aNodeRef, deletedNodes, deletedBlobs);

        for (MRef e : deletedNodes) {
            aNodeResultFragment.addUndeletedRef(e);
            if (this.TRACE) {
                this.logger.info("RevertDependenciesAnalyser:    - will include deleted '" + this.symbolService.getName(e) + "' {" + e.uuid + "} "
                        + e.mc);
            }
        }
        aNodeResultFragment.addUndeletedBlobs(deletedBlobs);

        // Add moves to the result
        Set<IElementMoveRef> elementMoves = new HashSet<>();
        // Moves away from, into, and of the node are gathered into one set before being recorded
        // in the result.
        changesKeeper.getMovesFrom(aNodeRef, elementMoves);
        changesKeeper.getMovesTo(aNodeRef, elementMoves);
        changesKeeper.getMoves(aNodeRef, elementMoves);
        this.result.addMoves(elementMoves);

        // Browse the different moves to add useful node dependencies
        for (IElementMoveRef move : elementMoves) {
            MRef newParentRef = move.getNewParent();
            MRef oldParentRef = move.getOldParent();
            MRef movedNodeRef = move.getMoved();

            MObject newParent = findByRef(newParentRef);
            MObject oldParent = findByRef(oldParentRef);
            MObject movedNode = findByRef(movedNodeRef);

            // A broken move is always logged as a warning, whatever TRACE says; it still goes
            // through the dependency steps below.
            boolean moveIsBroken = (newParentRef == null || oldParentRef == null || movedNodeRef == null);
            if (moveIsBroken) {
                // Move with null old/new parent and/or moved element : this move is broken.
                String prefix = this.getClass().getSimpleName() + ": ";
                this.logger.warning(prefix + "    - broken element move with moved element: '" + this.symbolService.getName(movedNodeRef) + "' ");
                this.logger.warning(prefix + "      - old parent: '" + this.symbolService.getName(oldParentRef) + "' ");
                this.logger.warning(prefix + "      - new parent: '" + this.symbolService.getName(newParentRef) + "' ");
            } else if (this.TRACE) {
                String prefix = this.getClass().getSimpleName() + ": ";
                this.logger.info(prefix + "    - moved element: '" + this.symbolService.getName(movedNodeRef) + "' ");
                this.logger.info(prefix + "      - old parent: '" + this.symbolService.getName(oldParentRef) + "' ");
                this.logger.info(prefix + "      - new parent: '" + this.symbolService.getName(newParentRef) + "' ");
            }

            // calculate the dependencies of the element move : new parent, old parent, moved element
            if (!isValid(newParent)) {
                if (newParentRef != null) {
                    computeDeletedElementDependencies(newParentRef, runState);
                }
            } else if (this.isDepToRevert(newParent)) {
                this.computeDependencies(newParent, runState);
            }

            if (!isValid(oldParent)) {
                if (oldParentRef != null) {
                    computeDeletedElementDependencies(oldParentRef, runState);
                }
            } else if (this.isDepToRevert(oldParent)) {
                this.computeDependencies(oldParent, runState);
            }

            // The moved element is expanded only when it is itself a CMS node; its components are
            // then added one by one.
            if (isValid(movedNode) && movedNode.getMClass().isCmsNode() && this.isDepToRevert(movedNode)) {
                this.computeDependencies(movedNode, runState);
                // we add the composition children of the moved element:
                for (MObject comp : computeComponents(movedNode, new ArrayList<MObject>())) {
                    // isDepToRevert is false for elements still to be added, so new components
                    // reached only through a metamodel dependency are skipped here.
                    if (this.isDepToRevert(comp)) {
                        // do not revert composition children depending only on automatic/metamodel dependency to their folder
                        this.computeDependencies(comp, runState);
                    }
                }
            }
        }
    }

    /**
     * Gets the direct dependency of {@code el}.
     */
    private VersionedNodeDependencies getDirectDeps(final MObject el) {
        // Entries are never removed, so the cache is kept for the life of this analyser, across
        // execute calls.
        VersionedNodeDependencies ret = directDepsCache.get(el);
        if (ret == null) {
            // The cast means every node given here must be an SmObjectImpl; any other
            // implementation fails with ClassCastException.
            ret = new VersionedNodeDependencies((SmObjectImpl) el);
            directDepsCache.put(el, ret);
        }
        return ret;
    }

    /**
     * Rules: to-delete is always a dependency; to-add never is, because new elements are reached
     * through their parent instead. A managed, writable element counts when it is modified or
     * dirty, or when its repository needs locks. Everything else counts as false.
     */
    private boolean isDepToRevert(final MObject el) {
        MStatus status = el.getStatus();
        if (status.isCmsToDelete()) {
            return true;
        }
        if (status.isCmsToAdd()) {
            return false;
        } else if (status.isCmsManaged() && !status.isCmsReadOnly()) {
            if (status.isCmsModified() || status.isDirty()) {
                return true;
            } else {
                IRepository repo = this.repositorySupport.getRepository(el);
                if (repo instanceof CmsVersionedRepository) {
                    return ((CmsVersionedRepository) repo).isLockNeeded();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Tells whether the element is a component that needs to be reverted.
     */
    private boolean isCompToRevert(final MObject el) {
        try {
            MStatus status = el.getStatus();
            if (status.isCmsToAdd() || status.isCmsToDelete() || status.isShell()) {
                return true;
            } else if (status.isCmsManaged()) {
                if (status.isCmsModified() || status.isDirty() || status.isCmsConflict()) {
                    return true;
                } else if (!status.isCmsReadOnly()) { // isReadOnly => not in a repository => not our problem
                    IRepository repo = this.repositorySupport.getRepository(el);
                    if (repo instanceof CmsVersionedRepository) {
                        return ((CmsVersionedRepository) repo).isLockNeeded();
                    }
                }
            }
        } catch (DeadObjectException ignore) {
            // assume not relevant for revert if it is dead
        }

        return false;
    }

    /**
     * Only managed CMS nodes are asked about; the keeper records deletions per node reference.
     */
    private boolean hasDeletedChildrenInKeeper(final MObject el) {
        if (el.getMClass().isCmsNode() && el.getStatus().isCmsManaged()) {
            ModelChangeKeeper changesKeeper = this.changesKeeperFactory.getModelChangeKeeper();

            Set<MRef> deletedNodes = new HashSet<>();
            Collection<String> deletedBlobs = new ArrayList<>();
            changesKeeper.getAllDeleted(new MRef(el), deletedNodes, deletedBlobs);

            return !deletedNodes.isEmpty();
        }
        return false;
    }

    private static boolean isValid(final MObject el) {
        if (el != null && el.isValid()) {
            return true;
        }
        return false;
    }

    /**
     * Method used to handle the calculation of deleted elements' dependencies. Used to handle the calculations of the "old parent"/"new parent" of elements
     * moved/deleted in the action.
     * <p>
     * As the element doesn't exist anymore, we have to dig further :
     * <ul>
     * <li>looking for where the element used to be in the model before being deleted</li>
     * <li>calling {@link #computeDependencies(MObject, RunState)} with that old parent if it still exists, else recursing on the old parent reference</li>
     * </ul>
     *
     * @param deletedRef
     *            the reference of the currently deleted node.
     */
    private void computeDeletedElementDependencies(final MRef deletedRef, final RunState runState) throws CmsException, InterruptedException {
        // Each deleted reference is walked at most once per run, so a chain of deletion records
        // that loops back cannot recurse forever.
        if (!runState.computedDeletedElementDependencies.add(deletedRef)) {
            return;
        }

        ModelChangeKeeper changesKeeper = this.changesKeeperFactory.getModelChangeKeeper();

        MRef oldParentRef = changesKeeper.getDeletedParent(deletedRef);

        // With no recorded former parent the walk stops here; the warning is raised only when the
        // metaclass does not allow orphans.
        if (oldParentRef == null) {
            if (!session.getMetamodel().getMClass(deletedRef.mc).areOrphansAllowed()) {
                this.logger.warning(new IllegalStateException("Could not find old parent of " + deletedRef + " deleted element. "));
            }
            return;
        }
        MObject oldParent = findByRef(oldParentRef);

        if (oldParent != null) {
            computeDependencies(oldParent, runState);
        } else {
            // The former parent is gone too, so the walk moves up through the recorded deletion
            // parents until it reaches an ancestor that still exists.
            computeDeletedElementDependencies(oldParentRef, runState);
        }
    }

    private MObject findByRef(final MRef ref) {
        if (ref == null) {
            return null;
        }
        return this.session.getModel().findByRef(ref);
    }

    /**
     * Add the removal/addition nodes depending on the removal of the given element from the repository.
     */
    private void addRepositoryRemoveDependencies(final MRef aNodeRef, final RunState runState) throws InterruptedException, CmsException {
        // This guard is needed because the BASE dependencies of a removed node include its parent
        // and its components, and those can lead back to nodes already walked.
        if (!runState.walkedRemovedFromRepo.add(aNodeRef)) {
            return;
        }

        RemovalRecorder rec = RemovalRecorder.get(this.session);
        CmsVersionedRepository initalRepo = rec.getInitialRepository(aNodeRef);

        // A non-null initial repository means the recorder saw this element removed from that
        // versioned repository; otherwise there is nothing to restore.
        if (initalRepo != null) {
            RevertFragmentDetails initRevertFragment = this.result.getFragment(initalRepo);
            initRevertFragment.addUndeletedRef(aNodeRef);

            // the element was removed, let's look for the version before deletion in order to handle previous children of the folder
            MObject removedNode = findByRef(aNodeRef);
            // If the element is found in the model again, it now lives in another fragment.
            // Reverting means deleting it there and restoring its blobs in the initial repository.
            if (removedNode != null) {
                // element exists again : current fragment needs to be reverted
                IRepository curRepo = this.repositorySupport.getRepository(removedNode);
                RevertFragmentDetails curRevertFragment = this.result.getFragment(curRepo);

                initRevertFragment.addUndeletedBlobs(this.session.getBlobSupport().getRelatedBlobs(removedNode));
                curRevertFragment.addDeletedElement(removedNode);
            }

            // The parent and components are read from the BASE revision of the initial repository,
            // which is the state before the removal.
            Collection<MRef> deps = getBaseDependencies(initalRepo, aNodeRef);

            for (MRef depRef : deps) {
                // Each BASE dependency is followed both through the repository-removal chain and,
                // if it still exists, through the normal dependency walk.
                addRepositoryRemoveDependencies(depRef, runState);
                // since there is no actual move yet (one might occur with a new action),
                // the dependencies on locked folder children will be handled by the folder dependencies that are these children
                MObject dep = findByRef(depRef);
                if (isValid(dep)) {
                    computeDependencies(dep, runState);
                }
            }
        }
    }

    private Collection<MRef> getBaseDependencies(final CmsVersionedRepository repo, final MRef removedNodeRef) throws CmsException {
        CmsNodeStruct s = getComponentsFromBase(removedNodeRef, repo);
        ArrayList<MRef> ret = new ArrayList<>(s.getComponents());
        if (s.getParent() != null) {
            ret.add(s.getParent());
        }

        return ret;
    }

    private CmsNodeStruct getComponentsFromBase(final MRef ref, final CmsVersionedRepository repo) throws CmsException {
        ICmsView driver = repo.openView();
        // BASE is the Subversion keyword for the pristine revision of the working copy, so the
        // content read here ignores local edits.
        String contentRevision = "BASE";

        File filePath = driver.getFilesGeometry().getExmlFile(ref);

        try (ByteArrayOutputStream dst = new ByteArrayOutputStream()) {
            driver.getFileContent(filePath, dst, contentRevision);
            // The whole file is buffered in memory before parsing.
            return new CmsNodeStruct().readFrom(new ByteArrayInputStream(dst.toByteArray()));
        } catch (IOException e) {
            throw new CmsException(FileUtils.getLocalizedMessage(e), e);
        } catch (CmsDriverException e) {
            throw new CmsDriverException(e.getLocalizedMessage(), e);
        }
    }

}
