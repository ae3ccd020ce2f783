/*
 * Keeps the CMS change keeper in step with model edits by reacting to model change events.
 * handleModelChange schedules a CMS add for new CMS nodes under checked-out or to-add parents,
 * then records moves, deletions and creations in the keeper supplied by the factory. modelChanged
 * records the event only if handleModelChange has not already done so, saves the keeper after
 * every event, and queues an asynchronous commit that removes deleted CMS-managed roots. Move
 * decisions come from the CmsMovePolicy tables, which are fed states read either from the model
 * status or from the repository the element first belonged to.
 */
package com.garvato.modelio.cms.engine;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.IAddCommand;
import com.garvato.modelio.cms.api.ICommitCommand;
import com.garvato.modelio.cms.api.ICommitResult;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.ModelChangesLoadingFailedException;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.api.ReverseFailedException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsView;
import com.garvato.modelio.cms.engine.recorder.ModelChangeKeeper;
import com.garvato.modelio.cms.repository.CmsVersionedRepository;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.gproject.svn.fragment.recorder.RemovalRecorder;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.model.change.ChangeCause;
import org.modelio.vcore.session.api.model.change.IElementDeletedEvent;
import org.modelio.vcore.session.api.model.change.IElementMovedEvent;
import org.modelio.vcore.session.api.model.change.IModelChangeEvent;
import org.modelio.vcore.session.api.model.change.IModelChangeHandler;
import org.modelio.vcore.session.api.model.change.IModelChangeListener;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * Listens to model changes and reacts in consequence.
 */
class ModelHandler implements IModelChangeListener, IModelChangeHandler {
    /**
     * @param changesKeeperFactory
     *            the factory of the object gathering the model changes.
     * @param engine
     *            the CMS engine.
     */
    public ModelHandler(IModelChangeKeeperFactory changesKeeperFactory, ICmsEngine engine) {
        // The factory is asked for the current change keeper on every event rather than having it
        // cached here, so a keeper that has been unloaded and replaced is picked up.
        this.changesKeeperFactory = changesKeeperFactory;
        this.engine = engine;
    }

    @Override
    public void handleModelChange(IModelChangeEvent event) {
        // The flag is set before recording so that the following modelChanged call for the same
        // event sees that recording is done and does not record it a second time.
        handleModelChangeCalled = true;

        handleCreatedElementsState(event.getCreationEvents());

        recordChanges(event);
    }

    @Override
    public void modelChanged(IModelChangeEvent event) {

        // The flag is consumed here and reset, so a later event that reaches only this listener is
        // recorded normally.
        if (handleModelChangeCalled) {
            handleModelChangeCalled = false;
        } else {
            this.recordChanges(event);
        }

        // Save the change keeper status at each model change
        // to avoid to loose it in case of crash
        try {
            // The keeper is saved after every event, even when nothing was recorded; a save
            // failure is reported to the engine hook and logged, but it does not stop the
            // deleted-roots handling below.
            ModelChangeKeeper changeKeeper = this.changesKeeperFactory.getModelChangeKeeper();
            changeKeeper.save();
        } catch (IOException e) {
            this.engine.getHook().onModelChangeKeeperError(new ModelChangesLoadingFailedException(e, "",0));
            ProjectSvn.LOG.error(e);
        }

        handleDeletedRoots(event);

    }

    /**
     * @param event
     *            the model change event
     * @return true if something was recorded
     */
    private boolean recordChanges(IModelChangeEvent event) {
        // With no moves, deletions or creations there is nothing to record, and the symbol service
        // field is left unchanged.
        if (event.getMoveEvents().isEmpty()
                && event.getDeleteEvents().isEmpty()
                && event.getCreationEvents().isEmpty()) {
            return false;
        }

        final ModelChangeKeeper changeKeeper = this.changesKeeperFactory.getModelChangeKeeper();
        // A fresh symbol service is created for each event that has changes to record, and it is
        // kept in a field because recordMove uses it for its log and warning messages.
        this.symb = this.changesKeeperFactory.createSymbolService();
        for (IElementMovedEvent ev : event.getMoveEvents()) {
            recordMove(changeKeeper, event, ev);
        }

        for (IElementDeletedEvent ev : event.getDeleteEvents()) {
            MObject deleted = ev.getDeletedElement();
            // A deleted element is recorded with the CMS node of its old parent, and each
            // descendant with its own parent CMS node, so the whole deleted subtree ends up in the
            // keeper.
            changeKeeper.recordDeleted(deleted, CmsNodeUtils.getCmsNode(ev.getOldParent()));
            for (MObject child : CmsNodeUtils.getAllChildren(Collections.singleton(deleted))) {
                changeKeeper.recordDeleted(child, CmsNodeUtils.getParentCmsNode(child));
            }
        }

        // created CMS nodes are no longer deleted
        for (MObject createdEl : event.getCreationEvents()) {
            if (createdEl.getMClass().isCmsNode()) {
                changeKeeper.removeDeleted(new MRef(createdEl), true);
            }
        }

        // children of created elements are no longer deleted either
        for (MObject child : CmsNodeUtils.getAllChildren(event.getCreationEvents())) {
            // Descendants are taken from every created element, CMS node or not, so a deletion
            // recorded earlier for any of them is removed again.
            changeKeeper.removeDeleted(new MRef(child), true);
        }

        return true;
    }

    private void handleCreatedElementsState(Set<MObject> creationEvents) {
        // Nodes are collected first so that a single add command covers every qualifying node of
        // the event.
        Set<MObject> elementsToAdd = new HashSet<>();

        for (MObject newEl : creationEvents) {
            // Only CMS nodes are added. Example: a new node under a checked-out parent is added,
            // and so is one under a parent that is not versioned but is marked to add. A new node
            // under a checked-in (read-only) parent is not added.
            if (newEl.getMClass().isCmsNode()) {
                MObject parent = CmsNodeUtils.getParentCmsNode(newEl);
                if (parent != null) {
                    MStatus parentStatus = parent.getStatus();
                    if (parentStatus.isCmsManaged()) { // versioned parent
                        if (!parentStatus.isCmsReadOnly()) { // parent is checked out : do add
                            elementsToAdd.add(newEl);
                        }
                    } else if (parentStatus.isCmsToAdd()) {
                        // versioned by parent !
                        elementsToAdd.add(newEl);
                    }
                }
            }
        }
        if (!elementsToAdd.isEmpty()) {
            try {
                IAddCommand cmd = this.engine.createAddCommand();
                cmd.addElements(elementsToAdd);
                // The command runs with a null progress monitor. An IllegalStateException is
                // swallowed and a CmsException is only logged, so a failed implicit add never
                // interrupts the model change.
                cmd.execute(null);
            } catch (IllegalStateException e) {
                // intentionally ignored as the add is implicit
            } catch (CmsException e) {
                ProjectSvn.LOG.warning(e);
            }
        }

    }

    /*
     * Records the move in the change keeper when the move policy requires it,
     * or reports a warning when the move is illegal.
     */
    private void recordMove(final ModelChangeKeeper changeKeeper, IModelChangeEvent event, IElementMovedEvent ev) {
        MObject moved = ev.getMovedElement();
        MObject oldCmsParent = CmsNodeUtils.getCmsNode(ev.getOldParent());
        MObject newCmsParent = CmsNodeUtils.getCmsNode(ev.getNewParent());
        boolean isMovedCmsNode =  moved.getMClass().isCmsNode();
        // A moved CMS node carries its own CMS state, while a plain element takes the state of the
        // CMS node that owned it before the move.
        MObject  oldStateHolder = isMovedCmsNode ? moved : oldCmsParent;
        if (oldStateHolder == null) { //in case oldCMSParent has been removed before this modelEvent, we look among the deleted Element if we can get the information
        	oldStateHolder = event.getDeleteEvents().stream().filter(v -> v.getDeletedElement().equals(ev.getOldParent())).map(v->v.getOldParent()).findFirst().orElse(null);
        }
        
        // When no state holder is found, the move context is logged at info level and execution
        // continues to the checks below.
        if (oldStateHolder == null) {
            ProjectSvn.LOG.info("trace: MObject move detected:");
            ProjectSvn.LOG.info("trace:  moved : " + this.symb.getFullName(moved) + " " + getMClassName(moved));
            ProjectSvn.LOG.info("trace:  from : " + this.symb.getFullName(ev.getOldParent()) + " "
                    + getMClassName(ev.getOldParent()) + " (" + this.symb.getFullName(oldCmsParent) + ")");
            ProjectSvn.LOG.info("trace:  to : " + this.symb.getFullName(ev.getNewParent()) + " "
                    + getMClassName(ev.getNewParent()) + " (" + this.symb.getFullName(newCmsParent) + ")");
        }
        
        // A move out of every CMS node is only logged as suspicious and nothing is recorded for
        // it.
        if (newCmsParent == null) {
            // Moved out of any CMS node
            ProjectSvn.LOG.warning("Suspicious element move detected:");
            ProjectSvn.LOG.warning("  moved : " + this.symb.getFullName(moved) + " " + getMClassName(moved));
            ProjectSvn.LOG.warning("  from : " + this.symb.getFullName(ev.getOldParent()) + " "
                    + getMClassName(ev.getOldParent()) + " (" + this.symb.getFullName(oldCmsParent) + ")");
            ProjectSvn.LOG.warning("  to : " + this.symb.getFullName(ev.getNewParent()) + " "
                    + getMClassName(ev.getNewParent()) + " (owned by no CMS node)");
            return;
        } else if (oldCmsParent != null && oldCmsParent.equals(newCmsParent)) {
            // moved inside the same CMS node : nothing to record
            return;
        }
        // The destination is classified from its model status alone, while the moved side may need
        // a repository lookup (see classifyForRecord).
        var newParentState = CmsMovePolicy.classifyStatus(newCmsParent.getStatus());
        var movedOldState = classifyForRecord((SmObjectImpl) oldStateHolder, (SmObjectImpl)oldCmsParent);

        // Worked examples from the policy tables: a checked-out element moved into a checked-out
        // parent gives Record, and into a checked-in parent gives Error. A non-versioned or
        // CMS-added element gives Nothing for any destination.
        CmsMovePolicy.RecordAction action = CmsMovePolicy.getRecordAction(movedOldState, newParentState);
        if (action == CmsMovePolicy.RecordAction.Nothing  && changeKeeper.hasMoved(new MRef(moved))) {
            action = CmsMovePolicy.RecordAction.Record; // a move was already recorded for this element, keep it up to date
        }
        switch (action){
            case Error: {
                // For the message, the old owner state is recomputed from the model status only,
                // so it may differ from movedOldState, which can come from a repository.
                CmsMovePolicy.CmsState oldOwnerState = oldStateHolder != null ? CmsMovePolicy.classifyStatus(oldStateHolder.getStatus()) : null;
                IllegalStateException cause = new IllegalStateException(
                                    String.format(
                                            "Illegal element move detected: '%s' %s (%s)\n"
                                            + "  from '%s' %s (%s)\n"
                                            + "  to   '%s' %s (%s).\n"
                                            + "The moved element is in an unexpected state and might be lost on next save or commit.\n"
                                            + "Please report this to Modelio support with the model change log file at '%s'."
                                            ,
                                            this.symb.getName(moved), getMClassName(moved), movedOldState,
                                            this.symb.getFullName(ev.getOldParent()), getMClassName(ev.getOldParent()), oldOwnerState,
                                            this.symb.getFullName(ev.getNewParent()), getMClassName(ev.getNewParent()), newParentState,
                                            changeKeeper.getPath()
                                            )
                                    );
                // The warning is fired on the destination repository's error support rather than
                // thrown, so the model change goes on and the move stays unrecorded.
                this.engine.getCoreSession().getRepositorySupport().getRepository(newCmsParent)
                        .getErrorSupport()
                        .fireWarning(cause);
                break;

            }
            case Record:
                // The move is recorded between the old and new CMS nodes, not between the
                // immediate old and new parents.
                changeKeeper.recordMove(moved, oldCmsParent, newCmsParent);
                break;
            case Nothing:
                break;
        }

    }

    private static String getMClassName(MObject obj) {
        // Returns an empty string for null, because the parents and CMS nodes passed into the log
        // messages may be null.
        return obj != null ? obj.getMClass().getName() : ""; 
    }

    @SuppressWarnings("unused")
    private Collection<String> getBlobs(MObject o) {
        return this.engine.getCoreSession().getBlobSupport().getRelatedBlobs(o);
    }

    private CmsMovePolicy.CmsState classifyForRecord(SmObjectImpl cmsNode, SmObjectImpl oldCmsParent) {
        // Different repository ids mean that the node now sits in a different repository from its
        // old CMS parent, so its local status is not used; its state is read from a repository
        // instead.
        if (oldCmsParent != null
                && cmsNode.getRepositoryObject().getRepositoryId() != oldCmsParent.getRepositoryObject().getRepositoryId()
                ) { // node and old parent are in different repositories
            
            // query RemovalRecorder for the repository the node initially belonged to :
            CmsVersionedRepository initialRepo = RemovalRecorder.get(this.engine.getProject()).getInitialRepository(new MRef(cmsNode));

            if (initialRepo != null) {
                // The repository that RemovalRecorder holds as the node's initial one takes
                // precedence. Without such a record, the node's current repository is queried.
                return classifyFromRepository(cmsNode, initialRepo);
            } else {
                IRepository cmsNodeRepo = this.engine.getCoreSession().getRepositorySupport()
                        .getRepository(cmsNode);
                return classifyFromRepository(cmsNode, cmsNodeRepo);
            }
        } else {
            // When both are in the same repository, or there is no old parent, the state comes
            // from the model status plus the local to-add bit.
            return CmsMovePolicy.classifyLocal(cmsNode);
        }
    }

    /**
     * Classify an element from its repository
     * @param cmsNode Cms node to check
     * @param repository Repository to open to get the CMS status
     * @return the CMS state of the element
     */
    private CmsMovePolicy.CmsState classifyFromRepository(SmObjectImpl cmsNode, IRepository repository) {
        // Any repository that is not a CmsVersionedRepository, null included, counts as
        // non-versioned.
        if (!(repository instanceof CmsVersionedRepository)) {
            return CmsMovePolicy.CmsState.NON_VERSIONED;
        }
        var cmsRepo = (CmsVersionedRepository) repository;
        ICmsView driver = cmsRepo.openView();
        try {
            // The driver status of the node's EXML file is mapped through classifyIcmsStatus. For
            // example, a versioned file that needs locking and is not self-locked maps to CHECKIN,
            // or to CMS_DELETED when it is also marked to delete.
            ICmsStatus cmsStat = driver.getStatusDriver().getStatus(driver.getFilesGeometry().getExmlFile(cmsNode), false);
            return CmsMovePolicy.classifyIcmsStatus(cmsStat);
        } catch (CmsDriverException e) {
            // On a driver failure the error is logged and fired as a warning, and CHECKOUT is
            // assumed. Under the record table that records the move for every destination except a
            // checked-in one, which gives Error.
            IOException ex = new IOException("Failed reading CMS state of " + cmsNode + ": " + e.getLocalizedMessage(), e);
            Log.error(ex);
            repository.getErrorSupport().fireWarning(ex);
            // Best guess
            return CmsMovePolicy.CmsState.CHECKOUT;
        }
    }


    private void handleDeletedRoots(IModelChangeEvent event) {
        // Commit the removal of deleted CMS managed roots
        Set<MObject> deletedRoots = event.getRootDeletionEvents();
        // Only root deletions caused by a transaction trigger a removal commit; other causes, and
        // events with no deleted roots, are ignored.
        if (deletedRoots.isEmpty() || event.getCause() != ChangeCause.TRANSACTION) {
            return;
        }

        Collection<MObject> toCMSRemove = new ArrayList<>();
        Iterator<MObject> iterator = deletedRoots.iterator();
        while (iterator.hasNext()) {
            MObject o = iterator.next();

            MStatus status = o.getStatus();
            // Roots that are CMS managed or already pending CMS deletion are committed, while
            // non-versioned roots have nothing to remove on the CMS.
            if (status.isCmsManaged() || status.isCmsToDelete()) {
                toCMSRemove.add(o);
            }
        }

        if (!toCMSRemove.isEmpty()) {
            // The commit is deferred through asyncExec rather than run inside this notification,
            // and it uses a null progress monitor throughout.
            this.engine.getCoreSession().getTransactionSupport().asyncExec(() -> {
                    IModelioProgress monitor = null;
                    ICommitCommand commitCmd = this.engine.createCommitCommand();
                    try {
                        // Locks are released, the commit recurses into children, and process
                        // extensions are disabled.
                        commitCmd.setKeepLocks(false);
                        commitCmd.setRecursive(true, monitor);
                        commitCmd.addElements(toCMSRemove, monitor);
                        commitCmd.setUseProcessExtension(false);

                        // Batch mode is on only while the PEM pre-commit hooks run, and it is
                        // switched off before the real execution.
                        commitCmd.setBatch(true);
                        commitCmd.callPemPreCommit(monitor);
                        commitCmd.setBatch(false);
                        ICommitResult result = commitCmd.execute(monitor);
                        // The engine hook receives the commit result on success, or the command
                        // and the exception on failure. Failures are also logged and are never
                        // rethrown from the async task.
                        this.engine.getHook().postCommit(result);
                    } catch (ReverseFailedException | CmsException | OutdatedElementsException e) {
                        Log.error(e);
                        this.engine.getHook().postCommitFailed(commitCmd, e);
                    }
                });
        }
    }

    public static final boolean TRACE = false;
    /**
     * Shared between the two callbacks; true means handleModelChange has already recorded the
     * current event.
     */
    private boolean handleModelChangeCalled = false;
    private IModelChangeKeeperFactory changesKeeperFactory;
    /**
     * Replaced on each recordChanges call that has something to record, and read only by
     * recordMove for naming elements in messages.
     */
    private ISymbolService symb;
    private ICmsEngine engine;
}
