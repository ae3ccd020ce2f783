/*
 * Walks outward from the given versioned nodes through the model and collects into a
 * CommitConfiguration, split per fragment, every element a commit needs: created, modified,
 * deleted, conflicted, to-unlock and needed-but-unversioned elements, plus deleted blobs and
 * moves. execute clears the per-call dependency caches, reloads the change keeper on every run
 * after the first, opens a code-reverse session and calls addDependencies for each input node.
 * addDependencies classifies a node by its status and then follows its parent, owned children,
 * recorded moves, repository removals and used objects. A fresh RunState per execute holds the
 * visited sets that stop revisits and cycles, and handles progress reporting and cancellation.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.ICodeReverser;
import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.InvalidCmsStateException;
import com.garvato.modelio.cms.api.ReverseFailedException;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.modelio.gproject.fragment.IProjectFragment;
import org.modelio.gproject.gproject.GProject;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.api.repository.IRepositorySupport;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.MStatus;
import org.modelio.vcore.smkernel.mapi.services.MetamodelExtensionPoint;

/**
 * Helper class that computes from a model element the needed elements to add
 * and modification to commit.
 */

@Deprecated
public final class CommitDependenciesAnalyser2 {
    /**
     * Set to true only when an execute completes normally; the next execute then unloads the
     * change keeper so that it is rebuilt from the current changes, while the first execute uses
     * whatever keeper the factory already holds.
     */
    private boolean changeKeeperModified = false;
    
    private final IModelChangeKeeperFactory changesKeeperFactory;
    
    private final ISymbolService symbolService;
    
    /**
     * reverseCode is called on each node before its status is read, and each execute brackets that
     * work between beginReverseSession and endReverseSession.
     */
    private final ICodeReverser codeReversers;
    
    /**
     * Cached per element until the next execute, in one map per value of the recursive flag.
     */
    private final Map<MObject, IDepAnalyser2.Deps> directDepsCache= new HashMap<MObject, IDepAnalyser2.Deps>();
    
    /**
     * Used when the recursive flag is true; computeComponents always reads from this map, whatever
     * mode execute was called with.
     */
    private final Map<MObject, IDepAnalyser2.Deps> recursiveDirectDepsCache = new HashMap<MObject, IDepAnalyser2.Deps>();
    
    /**
     * Computes the Deps on the first request for an element and then reuses it until the next
     * execute. A null result is stored too, but because get then returns null, it is computed
     * again on every later request.
     */
    private IDepAnalyser2.Deps getDirectDeps(MObject element, boolean recursive) {
        Map<MObject, IDepAnalyser2.Deps> cache = recursive ? recursiveDirectDepsCache : directDepsCache;
        IDepAnalyser2.Deps ret = cache.get(element);
        
        if (ret == null) {
            ret = getMetamodelDependencies(element, recursive);
            cache.put(element, ret);
        }
        
        return ret;
    }
    
    /**
     * Constructor of the analyser.
     * 
     * @param changesKeeperFactory
     *            the change keeper factory
     * @param symbolService
     *            the symbol service
     * @param codeReversers
     *            the code reverser that should be called to record manual change
     *            using code editors.
     * @param gproject
     *            the G project
     * @param depAnalyserMmExt
     *            the metamodel dependency analyser extension pont
     */
    CommitDependenciesAnalyser2(IModelChangeKeeperFactory changesKeeperFactory,
            ISymbolService symbolService,
            ICodeReverser codeReversers,
            GProject gproject,
            MetamodelExtensionPoint<IDepAnalyser2> depAnalyserMmExt) {
        this.changesKeeperFactory = changesKeeperFactory;
        this.symbolService = symbolService;
        this.codeReversers = codeReversers;
        this.gproject = gproject;
        // The session serves model lookups by reference, repository lookups and related-blob
        // queries throughout the analysis.
        this.session = gproject.getSession();
        this.depAnalyserMmExt = depAnalyserMmExt;
        // Fallback used by getMetamodelDependencies when the extension point has no analyser for
        // an element's metaclass.
        this.defaultDepAnalyser = new DefaultDepAnalyser2();
    }

    /**
     * Run the analyser.
     * 
     * @param cmsNodes
     *            A collection of cmsnodes.
     * @param isHierarchic
     *            Should the dependencies be computed hierarchicaly
     * @param iMonitor
     *            the monitor
     * @return A summary of elements to add and
     *         modifications to perform on them to commit the input cmsNodes
     *         according to the execution mode.
     * @throws ReverseFailedException
     *             In case of failure of CMS reversing a model element.
     * @throws InvalidCmsStateException
     *             In case of corrupted CMS.
     * @throws InterruptedException
     *             In case the user cancelled.
     */
    public CommitConfiguration execute(Collection<MObject> cmsNodes, boolean isHierarchic, IModelioProgress iMonitor)
            throws ReverseFailedException, InvalidCmsStateException, InterruptedException {
        // Created before the empty check, so an empty input still returns an empty, non-null
        // configuration.
        CommitConfiguration commitDetail = new CommitConfiguration(this.gproject, this.symbolService);

        if (cmsNodes.isEmpty()) {
            return commitDetail;
        }
 
        // The caller's monitor is converted to 20 units of work, which the finally block then
        // marks done.
        SubProgress monitor = SubProgress.convert(iMonitor, 20);
        
        // Dependencies are recomputed for each execute, as the model may have changed
        directDepsCache.clear();
        // Both caches are cleared because their contents may describe an earlier state of the
        // model.
        recursiveDirectDepsCache.clear();
        
        // Unload change keeper in order to force it to be reloaded to compute the commit dependencies with an up-to-date change keeper
        if(changeKeeperModified) {
            // Skipped on the first execute because the flag is still false.
            this.changesKeeperFactory.unloadChangeKeeper();   
        }

        ModelChangeKeeper changesKeeper = this.changesKeeperFactory.getModelChangeKeeper();

        // A new RunState per call means the visited sets never carry over between executes.
        RunState runState = new RunState(commitDetail, monitor, isHierarchic, changesKeeper);

        // This call is outside the try, so if it throws, endReverseSession is not called and no
        // node is analysed.
        beginReverseSession();
        try {
            runState.setMonitorPrefix(ProjectSvn.I18N.getString("CheckInDependenciesAnalyser.ComputingDependencies"));

            // Each input node is passed as its own neededBy, so it is the root reported for
            // everything it pulls in.
            for (MObject e : cmsNodes) {
                addDependencies(e, e, runState);
            }
        } finally {
            // The monitor is closed and the reverse session ended even on cancellation, an invalid
            // state or a reverse failure.
            monitor.done();
            endReverseSession();
        }

        // Reached only on normal completion, so an aborted run does not force the change keeper to
        // reload.
        changeKeeperModified = true;
        return commitDetail;
    }

    /**
     * Returns false for an already visited node or for a status it does not handle, and true once
     * the node and its dependencies are processed; the callers shown ignore the result.
     */
    private boolean addDependencies(MObject cmsNode, MObject neededBy, RunState runState)
            throws ReverseFailedException, InvalidCmsStateException, InterruptedException {
        Set<MObject> walked = runState.walked;

        // Set.add returns false on a revisit, which ends cycles such as parent to child to used
        // element and back to parent.
        if (!walked.add(cmsNode)) {
            return false;
        }

        // Reverse the element
        this.codeReversers.reverseCode(cmsNode);

        // Compute the meta model specific dependencies
        IDepAnalyser2.Deps directDeps = getDirectDeps(cmsNode, runState.recursive);
        MStatus status = cmsNode.getStatus();
        // The target fragment is the one of the node itself; parents and dependencies may land in
        // other fragments.
        CommitConfigFragment commitFragment = runState.commitDetail.getFragment(cmsNode);

        // Status tests run in a fixed order (to add, to delete, conflict, managed, then
        // unversioned user-writable) and the first match decides how the node is recorded.
        if (status.isCmsToAdd()) {
            // If it is to be added, add its parent FIRST
            commitFragment.addCreatedElement(cmsNode);

            // Take the parent node to add everything very time someone is selected
            MObject parentNode = directDeps.getParentNode();

            if (parentNode != null) {
                // isToCommit with non-versioned elements included decides this; when the parent
                // fails that test it is recorded as needed and the whole analysis stops with
                // InvalidCmsStateException naming both elements.
                if (isToCommit(parentNode, true)) {
                    addDependencies(parentNode, cmsNode, runState);
                } else {
                    commitFragment.addNeededNonVersionedElement(parentNode, cmsNode);

                    String msg = ProjectSvn.I18N.getMessage("CheckInDependenciesAnalyser.WrongState.1", this.symbolService
                    .getFullName(parentNode), this.symbolService.getFullName(cmsNode));
                    throw new InvalidCmsStateException(msg);
                }
            }
           

        } else if (status.isCmsToDelete()) {
            // Deleted elements are recorded by MRef, because only the reference is needed.
            commitFragment.addDeletedElement(new MRef(cmsNode));

        } else if (status.isCmsConflict()) {
            // Conflicted nodes are recorded together with the node that pulled them in, so the
            // conflict can be reported with its origin.
            commitFragment.addConflictedElement(cmsNode, neededBy);

        } else if (status.isCmsManaged()) {
            // A managed node is recorded as deleted, modified or to-unlock, in that order; an
            // unchanged managed node records nothing but is still walked further.
            if (status.isDeleted()) {
                commitFragment.addDeletedElement(new MRef(cmsNode));
            } else if (status.isDirty() || status.isCmsModified()) {
                commitFragment.addModifiedElement(cmsNode);
            } else if (status.isLockingNeeded() && !status.isCmsReadOnly()) {
                commitFragment.addElementToUnlock(cmsNode);
            }
            

        } else if (!status.isRamc() && status.isUserWrite()) {
            // Not yet versionned, flag it as needed
            if (status.isShell()) {
                // Shell elements are logged, recorded as needed, and not walked further.
                ProjectSvn.LOG.warning(getClass().getSimpleName() + ":" + neededBy + " needs "
                        + cmsNode + " " + status);
                commitFragment.addNeededShellElement(cmsNode, neededBy);
                return false;
            } else if (status.isDeleted()) {
                ProjectSvn.LOG.warning(getClass().getSimpleName() + ":" + neededBy + " needs "
                        + cmsNode + " " + status);
                // An unversioned element already deleted is only logged: nothing is recorded and
                // nothing below it is walked.
                return false;
            } else {
                // A plain unversioned writable element is recorded as needed, and its children and
                // dependencies are still walked.
                commitFragment.addNeededNonVersionedElement(cmsNode, neededBy);
            }

        } else {
            // RAMC or non-user-writable nodes end here without a progress report or any walk into
            // children or dependencies.
            return false;
        }

        // Throws InterruptedException when the user cancels, which unwinds the whole recursion up
        // to execute.
        runState.reportProgress();

        // recursively add its hierarchy
        for (MObject child : directDeps.getOwnedCmsNodes()) {
            MStatus childStatus = child.getStatus();
            // In hierarchic mode any child that is itself to commit is followed; otherwise only
            // children flagged to add are followed, so a new node always brings its new children.
            if (runState.recursive) {
                if (isToCommit(child, false)) {
                    addDependencies(child, cmsNode, runState);
                }
            } else if (childStatus.isCmsToAdd()) {
                addDependencies(child, cmsNode, runState);
            }

        }

        // Moves and repository removals are checked for every node that reaches this point, not
        // only for moved ones.
        addDependenciesByMove(cmsNode, runState);
        addRepositoryRemoveDependencies(runState, new MRef(cmsNode), cmsNode);

        // Add used elements
        IDepAnalyser2.Deps usedDeps;
        usedDeps = directDeps;
        
        
        // Used objects that are not CMS nodes are replaced by their owning CMS node; when there is
        // none the object is skipped.
        for (MObject neededObj : usedDeps.getUsedObjects()) {
            MObject neededCmsNode;

            if (neededObj.getMClass().isCmsNode()) {
                neededCmsNode = neededObj;
            } else {
                neededCmsNode = CmsNodeUtils.getCmsNode(neededObj);
            }

            // Passing true lets unversioned writable used elements be pulled into the commit as
            // needed elements.
            if (neededCmsNode != null && isToCommit(neededCmsNode, true)) {
                addDependencies(neededCmsNode, cmsNode, runState);
            }

        }

        return true;
    }

    /**
     * Adds the deletions recorded under aNode and the extra dependencies that moves involving
     * aNode require, so that every repository a move touches takes part in the commit.
     */
    private void addDependenciesByMove(MObject aNode, RunState runState) throws ReverseFailedException,
            InvalidCmsStateException, InterruptedException {
        IRepositorySupport repoSupport = this.session.getRepositorySupport();
        CommitConfigFragment commitFragment = runState.commitDetail.getFragment(aNode);
        MRef aNodeRef = new MRef(aNode);

        // Delete/restore of controlled elements breaks commit.
        // We need delete them in their original repository.
        Set<MRef> deletedNodes = new HashSet<>();
        Collection<String> deletedBlobs = new HashSet<>();
        // The change keeper fills both sets; the deleted node references and blob names are all
        // recorded in aNode's fragment.
        runState.changesKeeper.getAllDeleted(aNodeRef, deletedNodes, deletedBlobs);

        for (MRef delRef : deletedNodes) {
            commitFragment.addDeletedElement(delRef);
        }

        for (String blob : deletedBlobs) {
            commitFragment.addDeletedBlob(blob);
        }

        // Move node in different repositories breaks commit.
        // Add some real dependency to bring both modules.
        Set<IElementMoveRef> elementMoves = new HashSet<>();

        // Three queries gather moves from, moves to and moves of aNode into one set, and all of
        // them are stored on the configuration before they are analysed.
        runState.changesKeeper.getMovesFrom(aNodeRef, elementMoves);
        runState.changesKeeper.getMovesTo(aNodeRef, elementMoves);
        runState.changesKeeper.getMoves(aNodeRef, elementMoves);
        runState.commitDetail.addMoves(elementMoves);

        for (IElementMoveRef move : elementMoves) {
            MRef newParentRef = move.getNewParent();
            MRef oldParentRef = move.getOldParent();
            MRef movedNodeRef = move.getMoved();

            MObject newParent = findByRef(newParentRef);
            MObject oldParent = findByRef(oldParentRef);
            MObject movedNode = findByRef(movedNodeRef);

            // Make sure local depend on new parent
            if (! isValid(newParent)) {
                computeDeletedElementDependencies(newParentRef, aNode, runState);
            } else if (isToCommit(newParent, false)) {
                addDependencies(newParent, aNode, runState);
            }
            
            // Make sure local depend on old parent
            if (!isValid(oldParent)) {
                computeDeletedElementDependencies(oldParentRef, aNode, runState);
            } else if (isToCommit(oldParent, false)) {
                addDependencies(oldParent, aNode, runState);
            }

            if (isValid(movedNode)) {
                boolean movedIsCmsNode = movedNode.getMClass().isCmsNode();
                IRepository oldRepo = findOriginalRepository(movedNodeRef, runState);
                IRepository newRepo = repoSupport.getRepository(movedNode);

                // When the moved element was originally in another repository, it is recorded as
                // deleted there, with its related blobs, using the fragment of its old parent.
                if (oldRepo != null && oldRepo != newRepo) {
                    // Delete moved element from old location.
                    CommitConfigFragment srcCommitFragment = runState.commitDetail.getFragment(oldParent);

                    if (movedIsCmsNode) {
                        srcCommitFragment.addDeletedElement(movedNodeRef);
                    }

                    // Delete related blobs as well: for instance xpf-file.
                    for (String blob : this.session.getBlobSupport().getRelatedBlobs(movedNode)) {
                        srcCommitFragment.addDeletedBlob(blob);
                    }

                    // Get moved element components, take care not to add
                    // moved node and its components to commit.
                    for (MObject movedChild : CmsNodeUtils.getAllChildren(movedNode)) {
                        MRef movedChildRef = new MRef(movedChild);
                        IRepository oldChildRepo = findOriginalRepository(movedChildRef, runState);

                        // Each component of the moved element whose original repository is not the
                        // new one is deleted from that original repository's fragment, which is
                        // found through getFragment.
                        if (oldChildRepo != newRepo) {
                            CommitConfigFragment childSrcCommitFragment = getFragment(runState.commitDetail,
                                    oldChildRepo);

                            childSrcCommitFragment.addDeletedElement(movedChildRef);

                            for (String blob : this.session.getBlobSupport().getRelatedBlobs(movedChild)) {
                                childSrcCommitFragment.addDeletedBlob(blob);
                            }
                        }
                    }
                }
                
                // The moved CMS node, if it is to commit, is added together with every to-commit
                // component found below it, each one marked as needed by the moved node.
                if (movedIsCmsNode && isToCommit(movedNode, false)) {
                    addDependencies(movedNode, aNode, runState);

                    // Get moved element components.
                    Collection<MObject> components = new ArrayList<>();

                    computeComponents(movedNode, components);

                    for (MObject movedChild : components) {
                        addDependencies(movedChild, movedNode, runState);
                    }
                }
            }
        }
    }

    /**
     * Collects, depth first, the node and its owned CMS nodes that are to commit, reversing code
     * first on writable managed, to-add or to-delete nodes, because reversing can change their
     * status; it always uses the recursive dependency cache.
     */
    private void computeComponents(MObject in, Collection<MObject> out) throws ReverseFailedException {
        // Is it controlled or to commit then return it
        MStatus elementStatus = in.getStatus();
        boolean isToAddOrDelete = elementStatus.isCmsToAdd() || elementStatus.isCmsToDelete();

        // if managed and not in response then try to reverse automatically
        // if to add/delete then try to reverse automatically to add/delete composited elements
        if (!elementStatus.isCmsReadOnly()) {
            if (elementStatus.isCmsManaged() || isToAddOrDelete) {
                this.codeReversers.reverseCode(in);
            }
        }

        if (isToCommit(in, false)) {
            out.add(in);
        }

        // The children of a RAMC node are not explored, although the node itself may already have
        // been added above.
        if (elementStatus.isRamc()) {
            return;
        }

        Collection<MObject> children = getDirectDeps(in, true).getOwnedCmsNodes();

        for (MObject elem : children) {
            computeComponents(elem, out);
        }

    }

    /**
     * Managed elements count when modified, dirty, or needing an unlock while writable.
     * Unversioned, non-RAMC, user-writable elements count always when includeNonVersioned is true,
     * otherwise only when flagged to add or delete. For example, a new writable element not yet
     * flagged to add counts with true and not with false. Everything else returns false.
     */
    private boolean isToCommit(MObject el, boolean includeNonVersioned) {
        MStatus status = el.getStatus();

        if (status.isCmsManaged()) {
            return status.isCmsModified() || status.isDirty() || (status.isLockingNeeded() && !status.isCmsReadOnly());

        } else if (!status.isRamc() && status.isUserWrite()) {

            if (includeNonVersioned) {
                return true;
            }
            return status.isCmsToAdd() || status.isCmsToDelete();
        }

        return false;
    }

    /**
     * Returns false for null, so references that do not resolve count as invalid without a null
     * check at the call site.
     */
    private static boolean isValid(MObject obj) {
        if ((obj != null) && obj.isValid()) {
            return true;
        }
        return false;
    }

    private void endReverseSession() {
        this.codeReversers.endReverseSession();
    }

    /**
     * Runtime failures of the reverser are wrapped so that execute only has to declare the checked
     * ReverseFailedException.
     */
    private void beginReverseSession() throws ReverseFailedException {
        try {
            this.codeReversers.beginReverseSession();
        } catch (RuntimeException e) {
            throw new ReverseFailedException(e);
        }
    }

    /**
     * Climbs the recorded deleted-parent chain from deletedRef until it reaches an element that
     * still exists, then analyses that element for neededBy; walkedDeleted ensures each reference
     * is climbed once per execute.
     */
    private void computeDeletedElementDependencies(MRef deletedRef, MObject neededBy, RunState runState)
            throws InvalidCmsStateException, ReverseFailedException, InterruptedException {
        if (! runState.walkedDeleted.add(deletedRef)) {
            // Optimization: already walked.
            return;
        }

        ModelChangeKeeper changesKeeper = this.changesKeeperFactory.getModelChangeKeeper();
        MRef oldParentRef = changesKeeper.getDeletedParent(deletedRef);
        MObject oldParent = findByRef(oldParentRef);

        if (oldParent != null) {
            addDependencies(oldParent, neededBy, runState);
            
        } else {
            computeDeletedElementDependencies(oldParentRef, neededBy, runState);
        }
    }

    private MObject findByRef(MRef ref) {
        // A null reference resolves to null without querying the model, as happens for a move with
        // no recorded parent.
        if (ref == null) {
            return null;
        }

        return this.session.getModel().findByRef(ref);
    }

    private IDepAnalyser2.Deps getMetamodelDependencies(MObject cmsNode, boolean recursiveMode) {
        // The analyser is chosen by metaclass, so each kind of element can define its own parent,
        // children and used objects.
        IDepAnalyser2 svc = this.depAnalyserMmExt.findService(cmsNode.getMClass());

        if (svc == null) {
            svc = this.defaultDepAnalyser;
        }

        return svc.getCommitDependencies(cmsNode, recursiveMode);
    }

    /**
     * Resolution order: the initial repository from the removal recorder, then the current
     * repository of an element that still exists, then the same search on its recorded deleted
     * parent; returns null when that chain ends.
     */
    private IRepository findOriginalRepository(MRef aNodeRef, RunState runState) {
        CmsVersionedRepository initialRepo = RemovalRecorder.get(this.gproject).getInitialRepository(aNodeRef);

        if (initialRepo != null) {
            return initialRepo;
        }

        MObject aNode = this.session.getModel().findByRef(aNodeRef);

        if (aNode != null) {
            return this.session.getRepositorySupport().getRepository(aNode);
        }

        MRef oldParentRef = runState.changesKeeper.getDeletedParent(aNodeRef);

        if (oldParentRef != null) {
            return findOriginalRepository(oldParentRef, runState);
        }

        return null;
    }

    /**
     * Matches repositories by identity against each project fragment and throws
     * IllegalArgumentException when no fragment owns the repository.
     */
    private CommitConfigFragment getFragment(CommitConfiguration commitDetail, IRepository oldChildRepo) {
        for (IProjectFragment projectFragment : this.gproject.getFragments()) {
            if (projectFragment.getRepository() == oldChildRepo) {
                return commitDetail.getFragment(projectFragment);
            }
        }

        throw new IllegalArgumentException(oldChildRepo.toString());
    }

    /**
     * For a node the removal recorder lists as moved out of a repository, records its deletion and
     * related blobs in the original repository's fragment, then handles its BASE parent and
     * components: existing ones are analysed and all of them are checked the same way. Nothing
     * happens when no initial repository is recorded.
     */
    private void addRepositoryRemoveDependencies(RunState runState, MRef removedNodeRef, MObject neededBy)
            throws InterruptedException, InvalidCmsStateException, ReverseFailedException {
        if (! runState.walkedRemovedFromRepo.add(removedNodeRef)) {
            return;
        }

        RemovalRecorder rec = RemovalRecorder.get(this.gproject);

        // Get the repository the node was initially in.
        CmsVersionedRepository fromRepo = rec.getInitialRepository(removedNodeRef);

        if (fromRepo != null) {
            CommitConfigFragment commitFragment = getFragment(runState.commitDetail, fromRepo);
            commitFragment.addDeletedElement(removedNodeRef);

            // Check blob support.
            MObject removedNode = findByRef(removedNodeRef);

            if (removedNode != null) {
                for (String blob : this.session.getBlobSupport().getRelatedBlobs(removedNode)) {
                    commitFragment.addDeletedBlob(blob);
                }
            }

            // Check related elements from another repository.
            Collection<MRef> deps = getDependenciesFromBase(fromRepo, removedNodeRef);

            for (MRef depRef : deps) {
                MObject dep = findByRef(depRef);

                if (!isValid(dep)) {
                    addRepositoryRemoveDependencies(runState, depRef, neededBy);
                } else {
                    addDependencies(dep, neededBy, runState);
                    addRepositoryRemoveDependencies(runState, depRef, neededBy);
                }
            }
        }
    }

    private Collection<MRef> getDependenciesFromBase(CmsVersionedRepository repo, MRef removedNodeRef)
            throws InvalidCmsStateException {
        // The list holds the node's components as stored at BASE, plus its BASE parent when one is
        // present.
        CmsNodeStruct s = getComponentsFromBase(removedNodeRef, repo);

        List<MRef> ret = new ArrayList<>(s.getComponents());

        if (s.getParent() != null) {
            ret.add(s.getParent());
        }

        return ret;
    }

    /**
     * Reads the node's exml file at revision "BASE" into memory through the repository driver and
     * parses it; IO and driver errors both become InvalidCmsStateException.
     */
    private CmsNodeStruct getComponentsFromBase(MRef ref, CmsVersionedRepository repo) throws InvalidCmsStateException {
        // Load the BASE content
        ICmsDriver driver = repo.getDriver();
        File filePath = driver.getFilesGeometry().getExmlFile(ref);

        ByteArrayOutputStream dst;

        try {
            dst = new ByteArrayOutputStream();
            driver.getFileContent(filePath, dst, "BASE");
            CmsNodeStruct oldStruct = new CmsNodeStruct().readFrom(new ByteArrayInputStream(dst.toByteArray()));

            return oldStruct;
        } catch (IOException e) {
            throw new InvalidCmsStateException(FileUtils.getLocalizedMessage(e), e);
        } catch (CmsDriverException e) {
            throw new InvalidCmsStateException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * State state of the analysis.
     * 
     * <p>
     * A state is created per execution and is passed each analysis method.
     * </p>
     */
    private static class RunState {
        /**
         * Text placed in front of each progress message; execute sets it once before the walk
         * starts.
         */
        private String monitorPrefix = "";

        final boolean recursive;

        final CommitConfiguration commitDetail;

        /**
         * Nodes already handled by addDependencies; its size is the visited count shown in
         * progress messages.
         */
        final Set<MObject> walked = new HashSet<>();

        /**
         * Guards computeDeletedElementDependencies, while walkedRemovedFromRepo guards
         * addRepositoryRemoveDependencies, so each deleted or removed reference is processed once
         * per execute.
         */
        final Set<MRef> walkedDeleted = new HashSet<>();

        private final IModelioProgress monitor;

        final ModelChangeKeeper changesKeeper;

        final Set<MRef> walkedRemovedFromRepo = new HashSet<>();

        public RunState(CommitConfiguration commitDetail, IModelioProgress monitor, boolean recursive,
                ModelChangeKeeper changesKeeper) {

            this.commitDetail = commitDetail;
            this.monitor = monitor;
            this.recursive = recursive;
            this.changesKeeper = changesKeeper;
        }

        public void setMonitorPrefix(String monitorPrefix) {
            this.monitorPrefix = monitorPrefix;
        }

        /**
         * Recounts created, modified and deleted elements over all fragments on each call, then
         * reports them and checks for cancellation after the message is shown.
         */
        public void reportProgress() throws InterruptedException {
            int nbCreated = 0;
            int nbDeleted = 0;
            int nbModified = 0;

            for (CommitConfigFragment cf : this.commitDetail.getFragments()) {
                nbCreated += cf.getCreatedElements().size();
                nbModified += cf.getModifiedElements().size();
                nbDeleted += cf.getDeletedElements().size();
            }
            this.monitor.subTask(ProjectSvn.I18N.getMessage("CommitDependenciesAnalyser.report", this.monitorPrefix,
                    this.walked.size(), nbCreated, nbModified, nbDeleted));

            if (this.monitor.isCanceled()) {
                throw new InterruptedException();
            }
        }
    }
    

    /**
     * Final fields are declared here, after the nested class, and are all assigned in the
     * constructor.
     */
    private final ICoreSession session;
    private final GProject gproject;
    private final MetamodelExtensionPoint<IDepAnalyser2> depAnalyserMmExt;
    /**
     * Not final, but assigned only in the constructor and only read afterwards.
     */
    private DefaultDepAnalyser2 defaultDepAnalyser;

}
