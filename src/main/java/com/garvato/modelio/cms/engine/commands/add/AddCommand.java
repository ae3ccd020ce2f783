/*
 * Marks model elements and files for addition to version control. Callers queue roots and files,
 * then call execute, which may wrap the work in the engine's hook calls preAdd, postAdd and
 * postAddFailed. doExecute drops roots that are already versioned, then gathers their
 * non-versioned descendants and metamodel dependencies. It also collects the managed read-only
 * parent nodes, locks those in one non-recursive batch lock, and records which element needs which
 * parent in a DepGraph. In one transaction it then changes the status of each addable element and
 * its parent, fills an AddResult, and registers the queued files in a deferred CMS work.
 */
package com.garvato.modelio.cms.engine.commands.add;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.IAddCommand;
import com.garvato.modelio.cms.api.IAddResult;
import com.garvato.modelio.cms.api.IGetLockCommand;
import com.garvato.modelio.cms.api.contrib.IAddConfig;
import com.garvato.modelio.cms.api.mmextension.ICmsDependencyAnalyser;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.repository.DeferredCmsWork;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.model.filter.IObjectFilter;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.StatusState;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;
import org.modelio.vcore.smkernel.mapi.services.MetamodelExtensionPoint;
import org.modelio.vstore.exml.common.ExmlStorageHandler;

public class AddCommand implements IAddCommand, IAddConfig {

    /**
     * RAMC elements are never selected. Unmanaged elements always are. Managed elements are
     * selected only when flagged to delete, so they can be added back. The filter serves both as
     * IObjectFilter and as Predicate for collectAll.
     */
    private static final class SelectNonVersionedFilter implements IObjectFilter, Predicate<MObject> {
        public SelectNonVersionedFilter() {
        }

        @Override
        public boolean accept(MObject e) {
            MStatus elementStatus = e.getStatus();
            if (elementStatus.isRamc()) {
                return false;
            } else if (!elementStatus.isCmsManaged()) {
                return true;
            } else {
                return elementStatus.isCmsToDelete();
            }
        }

        @Override
        public boolean test(MObject t) {
            return accept(t);
        }
    }

    /**
     * When false, execute skips the hooks and the progress split entirely.
     */
    private boolean useProcessModel = true;
    /**
     * Only copied into the AddResult; the parent lock below is always requested in batch mode.
     */
    private boolean batchMode = true;
    private final ICmsEngine engine;

    /*
     * elements to add but not processed now...
     */
    private final Collection<MObject> elementsToAdd = new ArrayList<>();

    /**
     * map file to a map of kind-value pairs with metadata.
     */
    private final Map<File, Map<String, String>> filesToAdd = new HashMap<>();
    /**
     * Looked up per metaclass in getMetamodelDependencies to find extra elements that must be
     * added together with an element.
     */
    private final MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyserMmExt;

    /**
     * Constructor.
     *
     * @param engine the CMS engine
     */
    public AddCommand(ICmsEngine engine) {
        this.engine = engine;
        this.engine.getCoreSession();
        this.depAnalyserMmExt = engine.getMetamodelExtensions().getDependencyAnalyser();
    }

    protected IAddResult doExecute(IModelioProgress iMonitor) throws CmsException, IllegalStateException {
        // A set copy lets roots be removed while looping over an array snapshot, and merges
        // duplicate queued roots. A root is dropped when it is RAMC or already managed, unless it
        // is flagged to delete.
        Collection<MObject> filteredRoots = new HashSet<>(this.elementsToAdd);
        for (MObject rootToAdd : this.elementsToAdd.toArray(new MObject[this.elementsToAdd.size()])) {
            MStatus elementStatus = rootToAdd.getStatus();
            if (!elementStatus.isCmsToDelete() && (elementStatus.isRamc() || elementStatus.isCmsManaged())) {
                filteredRoots.remove(rootToAdd);
            }
        }

        // collect parents and recurse after
        List<MObject> parentsToLock = new ArrayList<>(filteredRoots.size());
        // LinkedHashSet keeps discovery order (each root before its children) while ignoring
        // elements reached twice.
        Collection<MObject> toAdd = new LinkedHashSet<>(filteredRoots.size());
        AddCommand.DepGraph depGraph = new AddCommand.DepGraph();
        this.computeDependencies(filteredRoots, parentsToLock, toAdd, depGraph);

        AddResult result = new AddResult(this.engine.createSymbolService(), this.isBatchMode());

        // Lock parents
        if (!parentsToLock.isEmpty()) {
            IGetLockCommand command = this.engine.createGetLockCommand();
            command.setRecursive(false);
            command.addElements(parentsToLock);
            command.setBatch(true);
            result.setLockResult(command.execute(iMonitor));
        }

        // Add elements
        try (ITransaction transaction = this.engine.getCoreSession().getTransactionSupport()
                .createTransaction("Add " + toAdd.size() + " elements to version")) {
            // set status of all elements
            for (MObject elementToAdd : toAdd) {
                // Elements no longer valid are skipped and appear in none of the result lists.
                if (!elementToAdd.isValid()) {
                    // Invalid elements are skipped
                    continue;
                }

                if (this.isAddable(elementToAdd, depGraph)) {
                    SmObjectImpl smObj = (SmObjectImpl) elementToAdd;
                    // 137438953472L: the "to delete" status flag
                    if (smObj.getData().hasAllStatus(137438953472L) == StatusState.TRUE) {
                        smObj.setRStatus(0L, 137438953472L, 0L);
                        this.setDirty(smObj);
                        result.undeleted.add(elementToAdd);
                    } else {
                        smObj.setRStatus(68719476736L, 0L, 0L);
                        this.setDirty(smObj);
                        result.added.add(elementToAdd);
                    }
                    // The element's parent CMS node also receives a status bit and is marked
                    // dirty.
                    MObject parent = CmsNodeUtils.getParentCmsNode(elementToAdd);
                    if (parent != null) {
                        SmObjectImpl smParent = (SmObjectImpl) parent;
                        smParent.setRStatus(34359738368L, 0L, 0L);
                        this.setDirty(smParent);
                    }
                } else {
                    result.notAdded.add(elementToAdd);
                }
            }

            // Every queued file is registered in the deferred work. Files queued without metadata
            // use the single-argument addFile. The work is closed before the transaction commits.
            try (DeferredCmsWork globalWork = this.engine.openDeferredWork()) {
                // Register the files to add in the deferred work
                for (Map.Entry<File, Map<String, String>> entry : this.filesToAdd.entrySet()) {
                    ICmsWork fileWork = globalWork.forFile(entry.getKey());
                    if (entry.getValue() != null) {
                        fileWork.addFile(entry.getKey(), entry.getValue());
                    } else {
                        fileWork.addFile(entry.getKey());
                    }
                }
            }

            transaction.commit();

            return result;
        }
    }

    @Override
    public void addElements(Collection<MObject> toAdd) {
        this.elementsToAdd.addAll(toAdd);
    }

    public Collection<MObject> getElements() {
        // Returns the live queue, not a copy.
        return this.elementsToAdd;
    }

    /**
     * Collect, from each selected root, the elements to add and the parents to lock.
     */
    private void computeDependencies(Collection<MObject> selectedRoots, Collection<MObject> parentsToLock,
            Collection<MObject> toAdd, AddCommand.DepGraph depGraph) {

        // One filter instance is reused for every root, since it holds no state.
        SelectNonVersionedFilter nonVersionedFilter = new SelectNonVersionedFilter();

        for (MObject aRoot : selectedRoots) {
            toAdd.add(aRoot);

            boolean isRootParentToLock;
            MObject rootParent = CmsNodeUtils.getParentCmsNode(aRoot);
            if (rootParent != null) {
                MStatus rootParentStatus = rootParent.getStatus();
                // A root's parent needs locking only when it is both managed and read-only. The
                // root then depends on it in the graph.
                isRootParentToLock = rootParentStatus.isCmsManaged() && rootParentStatus.isCmsReadOnly();

                if (isRootParentToLock) {
                    parentsToLock.add(rootParent);
                    depGraph.add(aRoot, rootParent);
                }
            } else {
                isRootParentToLock = false;
            }

            // Walks from the root through CMS children and metamodel dependencies, keeping the
            // elements that pass the non-versioned filter.
            Collection<MObject> allChildren = CmsNodeUtils.collectAll(Collections.singleton(aRoot),
                    nonVersionedFilter, o -> CmsNodeUtils.getChildren(o), this::getMetamodelDependencies);

            for (MObject child : allChildren) {
                toAdd.add(child);
                if (isRootParentToLock) {
                    // Every collected child also depends on the root's locked parent, so a failed
                    // lock on it blocks the whole subtree.
                    depGraph.add(child, rootParent);
                }
                MObject parentNode = CmsNodeUtils.getParentCmsNode(child);
                // Each collected child is expected to have a parent CMS node, because its status
                // is read without a null check.
                MStatus parentStatus = parentNode.getStatus();
                if (parentStatus.isCmsManaged() && parentStatus.isCmsReadOnly()) {
                    parentsToLock.add(parentNode);
                    // parentsToLock is a list, so a parent shared by several children is queued
                    // once for each of them.
                    depGraph.add(child, parentNode);
                }
            }
        }
    }

    private void setDirty(SmObjectImpl smObj) {
        ((ExmlStorageHandler) smObj.getRepositoryObject()).setDirty(true);
    }

    /*
     * Tell whether a element is addable which means that all it's dependencies have been added or concurrently added.
     * The object graph is assumed to be acyclic.
     */
    private boolean isAddable(MObject toTest, AddCommand.DepGraph depGraph) {
        // A dependency blocks the element when it is read-only. It also blocks when it is neither
        // managed nor flagged to add and its own dependencies are not addable. Example: child C
        // depends on parent P; if P still reports read-only here, C goes to notAdded. An element
        // with no recorded dependencies is always addable.
        for (MObject dep : depGraph.get(toTest)) {

            MStatus depStatus = dep.getStatus();
            if (depStatus.isCmsReadOnly() || !depStatus.isCmsManaged() && !depStatus.isCmsToAdd()
                    && (depGraph.get(dep) == null || !this.isAddable(dep, depGraph))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public IAddResult execute(IModelioProgress iMonitor) throws CmsException, IllegalStateException {
        // Without the process extension, no hooks run and the caller's monitor is passed on
        // unchanged.
        if (!this.useProcessExtension()) {
            return this.doExecute(iMonitor);
        }

        // Four progress units: one goes to preAdd, and doExecute receives the whole sub-progress.
        final SubProgress monitor = SubProgress.convert(iMonitor, ProjectSvn.I18N.getString("Monitor.Add"), 4);
        if (!this.engine.getHook().preAdd(monitor.newChild(1), this)) { // cancelled by client hook
            // Callers must handle a null result when a hook cancels the add.
            return null;
        }

        try {
            IAddResult result = this.doExecute(monitor);
            this.engine.getHook().postAdd(result);
            return result;
        } catch (CmsException | RuntimeException e) {
            // The failure hook sees the command and the exception, which is then rethrown
            // unchanged.
            this.engine.getHook().postAddFailed(this, e);
            throw e;
        }
    }

    @Override
    public IAddConfig getConfiguration() {
        // The command is its own configuration object, so configuration changes act on this
        // instance.
        return this;
    }

    public void addFiles(Collection<File> files) {
        for (File f : files) {
            // A null metadata map selects the plain addFile call. Queuing the same file again
            // replaces its earlier metadata.
            this.filesToAdd.put(f, null);
        }
    }

    public void setUseProcessExtension(boolean val) {
        this.useProcessModel = val;
    }

    public boolean useProcessExtension() {
        return this.useProcessModel;
    }

    public void setBatch(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public boolean isBatchMode() {
        return this.batchMode;
    }

    public void addFiles(Collection<File> files, Map<String, String> cmsProps) {
        // One copy is taken per call and shared by all files in it, so later changes to the
        // caller's map have no effect.
        Map<String, String> propsCopy = new HashMap<>(cmsProps);

        for (File f : files) {
            this.filesToAdd.put(f, propsCopy);
        }
    }

    /**
     * Get metamodel extension listed dependencies.
     *
     * @param el the element
     * @return the dependencies
     */
    private Collection<? extends MObject> getMetamodelDependencies(MObject el) {
        ICmsDependencyAnalyser svc = this.depAnalyserMmExt.findService(el.getMClass());
        if (svc == null) {
            // Without an analyser for the metaclass, the element's automatic children serve as its
            // dependencies.
            return CmsNodeUtils.getAutomaticChildren(el);
        } else {
            return svc.getAddToVersionDependencies(el, true);
        }
    }

    public void addElement(MObject toAdd) {
        this.elementsToAdd.add(toAdd);
    }

    /**
     * Dependency graph of the elements to add.
     */
    private static class DepGraph {
        /**
         * Maps each element to the parent nodes it needs, in insertion order. A parent added twice
         * appears twice.
         */
        private HashMap<MObject, ArrayList<MObject>> map = new HashMap<>();

        public DepGraph() {
            super();
        }

        /**
         * Add a dependency from node to dep.
         */
        public void add(MObject node, MObject dep) {
            ArrayList<MObject> a = this.map.get(node);
            if (a == null) {
                a = new ArrayList<>();
                this.map.put(node, a);
            }
            a.add(dep);
        }

        /**
         * Get node's dependencies.
         */
        public List<MObject> get(MObject node) {
            ArrayList<MObject> a = this.map.get(node);
            if (a == null) {
                // A missing node yields a shared empty list and is not stored in the map.
                return Collections.emptyList();
            }
            return a;
        }

    }
}
