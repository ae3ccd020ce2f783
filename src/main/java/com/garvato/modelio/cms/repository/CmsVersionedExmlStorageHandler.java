package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.engine.CmsMovePolicy;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.modelio.vbasic.log.Log;
import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.smkernel.AccessDeniedException;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;
import org.modelio.vcore.smkernel.meta.SmDependency;
import org.modelio.vstore.exml.common.ExmlStorageHandler;
import org.modelio.vstore.exml.common.utils.ExmlUtils;

/**
 * ExmlStorageHandler extension for CMS-managed repositories.
 */
class CmsVersionedExmlStorageHandler extends ExmlStorageHandler
{
    private static final boolean TRACE = false;

    /**
     * This lock is static, so status transitions of every handler instance are serialized on one
     * lock.
     */
    private static final Object cmsStatusLock = new Object();

    /**
     * Completed when the CMS status flags of the managed CMS node are loaded.
     * <p>
     * A {@link NeedsRefreshFuture} means the CMS status must be refreshed before it is complete.
     */
    private CompletableFuture<Void> cmsStatusFlagsLoadedFuture;

    /**
     * Constructor.
     * 
     * @param base the repository.
     * @param repository the CMS node {@link SmObjectImpl} managed by the handler.
     * @param objectPreLoaded true if the CMS node is already loaded
     */
    public CmsVersionedExmlStorageHandler(CmsVersionedRepository base, SmObjectImpl repository, boolean objectPreLoaded)
    {
        super(base, repository, objectPreLoaded);

        this.cmsStatusFlagsLoadedFuture = new CompletableFuture<>();
    }

    @Override
    protected void onObjAttachedToThis(SmObjectImpl obj, boolean isNewObject)
    {
        super.onObjAttachedToThis(obj, isNewObject);

        final boolean objIsCmsNode = obj.getMClass().isCmsNode();
        // A new CMS node has no CMS flags to read, so its status counts as loaded at once.
        if (objIsCmsNode && isNewObject) {
            // Since the CMS node has just been created,
            // it is not present in the CMS so it is toBeAdded.
            setToBeAdded(obj);
            setCmsStatusLoaded(true);
        }

        final SmObjectImpl myCmsNode = getCmsNode();

        assert (myCmsNode != null);

        this.getBase().getHistoryHook().onAttachObject(obj, myCmsNode);

        if (objIsCmsNode) {
            // A handler manages exactly one CMS node; attaching any other CMS node to it is
            // refused.
            if (!myCmsNode.equals(obj)) {
                throw new IllegalStateException (String.format ("%s is attached to %s instead of %s",
                        obj,
                        obj.getRepositoryObject(),
                        this));
            }

            // A re-attached existing CMS node must have its flags read again.
            if (!isNewObject) {
                this.setCmsStatusLoaded(false);
            }
        }
    }

    public void setCmsStatusLoaded (boolean newState)
    {
        synchronized(cmsStatusLock)
        {
            assert (this.cmsStatusFlagsLoadedFuture != null);

            // There are three cases: no change; going to not-loaded; or going to loaded, which
            // completes the current future and wakes all its waiters.
            if (newState == this.cmsStatusFlagsLoadedFuture.isDone()) {
                return; // no-op
            } else if (!newState) {
                CompletableFuture<Void> nextStatusFuture;

                // A completed future is replaced by a NeedsRefreshFuture, so the next caller of
                // whenStatusFullyLoaded triggers a refresh. A pending future is kept, so its
                // waiters are still completed later.
                if (this.cmsStatusFlagsLoadedFuture.isDone()) {
                    nextStatusFuture = new NeedsRefreshFuture();
                    Log.trace ("%s.setCmsStatusLoaded(%s) on %s : this.cmsStatusFlagsLoadedFuture : %s -> %s",
                        this.getClass().getSimpleName(),
                        newState,
                        this.getCmsNodeId(),
                        this.cmsStatusFlagsLoadedFuture,
                        nextStatusFuture);
                } else {
                    nextStatusFuture = this.cmsStatusFlagsLoadedFuture;
                }

                this.cmsStatusFlagsLoadedFuture = nextStatusFuture;
            } else {
                if (this.cmsStatusFlagsLoadedFuture != null) {
                    this.cmsStatusFlagsLoadedFuture.complete(null);
                }
            }
        }
    }

    /**
     * @return true if the CMS status of the managed CMS node is loaded.
     */
    public boolean isCmsStatusLoaded ()
    {
        synchronized (cmsStatusLock)
        {
            return this.cmsStatusFlagsLoadedFuture.isDone();
        }
    }

    public boolean isStatusFullyLoaded (SmObjectImpl obj)
    {
        synchronized (cmsStatusLock)
        {
            return isLoaded() && this.cmsStatusFlagsLoadedFuture.isDone();
        }
    }

    /**
     * Return a future which completes when the status is loaded. If it is already loaded, it returns an
     * already completed future, otherwise a new future to complete when it is loaded.
     * <p>
     * May trigger load or a CMS status refresh.
     * 
     * @return a future which completes when the modification status is fully loaded.
     */
    public CompletableFuture<Void> whenStatusFullyLoaded (SmObjectImpl obj)
    {
        CompletableFuture<Void> ret = null;
        boolean isStatusToLoad = false;
        boolean isRefreshToTrigger = false;
        boolean isObjLoaded = this.isLoaded ();
        synchronized (cmsStatusLock)
        {
            if (this.isStatusFullyLoaded(obj)) {
                return CompletableFuture.completedFuture(null);
            } else {
                ret = this.cmsStatusFlagsLoadedFuture;

                if (ret.isDone() && !isObjLoaded) {
                    ret = new CompletableFuture<>();
                    this.cmsStatusFlagsLoadedFuture = ret;
                }

                if (!ret.isDone())
                {
                    // The object is not loaded: its status attribute is loaded after the lock is
                    // released, and the caller waits on the current future.
                    if (!isObjLoaded) {
                        isStatusToLoad = true; // Status will be loaded
                        Log.trace ("%s.whenStatusFullyLoaded(%s) on %s : loaded=%s, future=%s",
                            this.getClass().getSimpleName(),
                            obj, this.getCmsNodeId(), isObjLoaded, this.cmsStatusFlagsLoadedFuture);
                    } else if (ret instanceof NeedsRefreshFuture needsRefresh) {
                        // Only the first caller swaps the marker future for a plain in-progress
                        // one chained to it, so later callers wait without triggering a second
                        // refresh. Normal or exceptional completion of the in-progress future is
                        // passed on to the marker, which is the future returned here.
                        CompletableFuture<Void> inProgress = new CompletableFuture<>();
                        inProgress.whenComplete((v, ex) -> {
                            if (ex == null)
                                needsRefresh.complete(v);
                            else
                                needsRefresh.completeExceptionally(ex);
                        });
                        this.cmsStatusFlagsLoadedFuture = inProgress;
                        isRefreshToTrigger = true;
                        Log.trace ("%s.whenStatusFullyLoaded(%s) on %s : triggering one-shot CMS status refresh",
                            this.getClass().getSimpleName(),
                            obj, this.getCmsNodeId());
                    }
                }
            }
        }
        // Loading and refreshing run outside the lock, so the static lock is not held during that
        // work.
        if (isStatusToLoad)
        {
            // Load outside of the lock.
            loadAtt (obj, obj.getClassOf ().statusAtt());
        } else if (isRefreshToTrigger) {
            this.getBase ().refreshStatus (List.of (obj));
        }

        // A copy is returned, so a caller completing or cancelling it does not alter the handler's
        // future.
        return ret.copy ();
    }

    /**
     * Load the CMS status of the managed CMS node.
     * <p>
     * If necessary, {@link #load()} the {@link SmObjectImpl} attached to this, then open a new load session
     * to load the status.
     * 
     * @param obj status of this object will be loaded.
     * @throws IllegalStateException if the CMS node is not found.
     */
    public void loadStatus (SmObjectImpl obj)
    {
        if (isStatusFullyLoaded(obj))
            return; // its already there.

        // Load first so that getCmsNode can resolve; null afterwards means the node was deleted
        // and then unloaded.
        this.load();

        final SmObjectImpl cmsNode = this.getCmsNode();
        if (cmsNode == null) {
            throw new IllegalStateException (String.format ("ExmlStorageHandler.loadStatus(%s): %s not found in %s. The node was probably deleted then unloaded"
                , obj
                , getCmsNodeId ()
                , this.getBase()));
        }

        // The load session is closed even if status loading throws.
        try (final IModelLoader loader = this.getBase().getModelLoaderProvider().beginLoadSession()){
            this.getBase ().getStatusInitializer().loadCmsNodeStatus (cmsNode, loader);
        }
    }

    @Override
    public void depValAppended(SmObjectImpl obj, SmDependency dep, SmObjectImpl value)
    {
        // On a composition append, the appended CMS node, or each CMS node returned by
        // CmsNodeUtils.getChildren for a plain appended element, is reclassified against this
        // handler's CMS node before the base handling runs.
        if(ExmlUtils.isComposition(obj, dep, value))
        {
            if(!value.getMClass().isCmsNode())
            {
                for (MObject childCmsNode : CmsNodeUtils.getChildren(value))
                {
                    this.updateMovedObjState(this.getCmsNode(), (SmObjectImpl) childCmsNode);
                }
            }
            else
            {
                this.updateMovedObjState(this.getCmsNode(), value);
            }
        }
        super.depValAppended(obj, dep, value);
    }

    @Override
    public void detach (SmObjectImpl obj)
    {
        // The history hook is notified before the base detach runs.
        this.getBase().getHistoryHook().onDetachObject(obj, this.getCmsNode());
        super.detach (obj);

        if (obj.getMClass ().isCmsNode())
        {
            // Deleted CMS nodes keep their flags.
            if (!obj.isDeleted()) {
                // declare immediately 'not locally modified'.
                obj.setRStatus(0L
                    , 21955872818176L
                    , 0L);
            }
        }
    }

    @Override
    protected CmsVersionedRepository getBase ()
    {
        return (CmsVersionedRepository) super.getBase();
    }

    private void updateMovedObjState (SmObjectImpl parent, SmObjectImpl moved)
    {
        CmsMovePolicy.CmsState newParentState = CmsMovePolicy.classifyLocal (parent);
        CmsMovePolicy.CmsState movedState = CmsMovePolicy.classifyLocal (moved);
        updateMovedObjectState (parent,
            moved,
            newParentState,
            movedState);
    }

    private void updateChildrenState (SmObjectImpl moved)
    {
        for (MObject child : CmsNodeUtils.getChildren(moved))
        {
            final SmObjectImpl smChild = (SmObjectImpl) child;
            // Only children stored in this same repository are reclassified; others are skipped.
            if (smChild.getRepositoryObject().getRepositoryId() == this.getRepositoryId())
            {
                // This recurses through updateMovedObjectState, which descends again for every
                // action except Nothing and Forbid.
                this.updateMovedObjState(moved, smChild);
            }
        }
    }
    
    private void setToBeAdded (final SmObjectImpl obj)
    {
        long setMask = 17660905521152L;
        long unsetMask = 137438953472L;
        // Lock needed flag
        if (this.getBase().isLockNeeded()) {
            setMask = setMask | 0x20000000000L;
        } else {
            unsetMask = unsetMask | 0x20000000000L;
        }
        obj.setRStatus(setMask, unsetMask, 0L);
    }

    /**
     * Undeleting the managed CMS node marks its status as not loaded.
     */
    public void objUnDeleted (final SmObjectImpl obj)
    {
        if (obj.equals(this.getCmsNode()))
        {
            this.setCmsStatusLoaded(false);
        }
    }

    /**
     * Update the status of the moved object according to the target parent and both current states.
     * 
     * @param newParent the new parent object
     * @param moved the moved object
     * @param newParentState the state of the new parent
     * @param movedState the state of the moved object
     */
    private void updateMovedObjectState (SmObjectImpl newParent,
            SmObjectImpl moved,
            CmsMovePolicy.CmsState newParentState,
            CmsMovePolicy.CmsState movedState)
    {
        CmsMovePolicy.StorageAction action = CmsMovePolicy.getStorageAction(movedState, newParentState);
        switch (action)
        {
        case Nothing:
            break;
        case CmsAdd: {
            MStatus refreshedStatus = moved.getStatus();
            // An unmanaged object becomes to-be-added, and a managed one pending deletion gets its
            // flags changed. Other managed objects keep their flags; only their children are
            // updated.
            if (!refreshedStatus.isCmsManaged())
            {
                setToBeAdded(moved);
            } else if (refreshedStatus.isCmsToDelete()) {
                moved.setRStatus(584115552256L, 137438953472L, 0L);
            }
            updateChildrenState(moved);
            break;
        }
        case CancelCmsAdd: {
            // Cancel the pending CMS add
            final long UNSET_MASK = 19859928776704L;
            moved.setRStatus(0L, UNSET_MASK, 0L);
            updateChildrenState(moved);
            break;
        }
        case Remove: {
            moved.setRStatus(137438953472L, 0L, 0L);
            updateChildrenState(moved);
            break;
        }
        case Restore: {
            moved.setRStatus(549755813888L,
                137438953472L,
                0L);
            updateChildrenState(moved);
            break;
        }
        case Forbid:
        {
            String movedDesc = describeState(movedState);
            String parentDesc = describeState(newParentState);
            throw new AccessDeniedException(ProjectSvn.I18N.getMessage("CmsVersionedExmlStorageHandler.cannotMove",
                moved,
                movedDesc,
                newParent,
                parentDesc),
                moved);

        }
        default:
            // Every StorageAction is expected to be handled above; with assertions disabled, an
            // unknown action does nothing.
            assert false : action;
            break;
        }
    }

    private static String describeState (CmsMovePolicy.CmsState state)
    {
        return ProjectSvn.I18N.getMessage("CmsState." + state.name());
    }
    
    /**
     * Marker type: a pending future of this class means the status was loaded once and now needs a
     * CMS refresh.
     */
    private static final class NeedsRefreshFuture extends CompletableFuture<Void>
    {
    }
}
