/*
 * Sorts selected model elements and all their children into the buckets of an InformationDetail,
 * using the versioning status snapshot of their fragment. The constructor caches the engine and
 * its core session; execute deduplicates the input, checks the fragment grouping, takes one status
 * snapshot per versioned group and classifies each element by lock, update need and versioning
 * state. For every classified element, addRefactoring adds the deleted nodes and moves recorded by
 * the engine's model change keeper.
 */
package com.garvato.modelio.cms.engine.commands.information;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsView;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.recorder.ModelChangeKeeper;
import com.garvato.modelio.cms.model.ModelGroup;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * Engine for Select Information command.
 */
public class InformationEngine {

    private ICmsEngine engine;
    private ICoreSession coreSession;

    /**
     * Constructor
     *
     * @param engine the fragment engine
     */
    public InformationEngine(ICmsEngine engine) {
        this.engine = engine;
        this.coreSession = engine.getCoreSession();
    }

    /**
     * Get the information detail about the given selected elements.
     *
     * @param selectedElements the selected element
     * @param aMonitor the monitor
     *
     * @return the detail
     * @throws CmsDriverException if things went wrong
     * @throws IllegalArgumentException if the given elements do not belong to only one fragment.
     */
    public InformationDetail execute(Collection<MObject> selectedElements, IModelioProgress aMonitor) throws CmsDriverException {
        // A LinkedHashSet keeps the selection order while dropping an element that is both
        // selected and a child of another selected element.
        Set<MObject> uniq = new LinkedHashSet<> (selectedElements);
        for (MObject el : selectedElements)
            uniq.addAll (CmsNodeUtils.getAllChildren(el));
        List<MObject> all = new ArrayList<> (uniq);

        // The grouping checks run before any work is reported, so a mixed or unversioned selection
        // fails before a snapshot is taken.
        ModelGroups grps = new ModelGroups (all);
        grps.assertSingle();
        grps.assertAllSvn();

        // Init
        SubProgress monitor = SubProgress.convert(aMonitor, "", all.size() + grps.size() * 50);
        InformationDetail detail = new InformationDetail ();

        for (ModelGroup group : grps) {
            // Elements of a group without a versioned fragment are all reported as not versioned
            // and get no refactoring data.
            if (! group.isSvnFragment()) {
                for (MObject el : group.getElements())
                    detail.notVersionedElements.add(el);
                continue;
            }
            
            ICmsView driver = this.engine.getView (group.getSvnFragment());

            monitor.subTask(ProjectSvn.I18N.getString("Monitor.Information.GetSnapShot"));
            IStatusSnapshot snap = driver.getStatusDriver().getStatusSnapShot(monitor.newChild(50), true);
            
            monitor.subTask(ProjectSvn.I18N.getMessage("Monitor.Information.Sorting", String.valueOf(all.size())));
            // Each element in the whole collected list is sorted against this group's snapshot,
            // not only the group's own elements.
            for (MObject el : all) {
                MStatus status = el.getStatus();
                ICmsStatus cmsStatus = snap.get (new MRef (el));
    
                // Both a snapshot entry and a managed status are needed for the lock and update
                // checks; an element locked by another user that also needs updating lands in both
                // lockedByOtherElements and elementsToUpdate.
                if (cmsStatus != null && status.isCmsManaged()) {
                    // Is it locked ?
                    if (cmsStatus.getLock() == null)
                        detail.notLockedElements.add(el);
                    else if (cmsStatus.getLock().isSelf())
                        detail.lockedBySelfElements.put(el, cmsStatus.getLock());
                    else
                        detail.lockedByOtherElements.put(el, cmsStatus.getLock());
    
                    // Does it need update ?
                    if (cmsStatus.needsUpdate())
                        detail.elementsToUpdate.add(el);
    
                } else {
                    // Elements that fail the managed test are reported as added when their status
                    // marks them for addition, and as not versioned otherwise.
                    if (status.isCmsToAdd())
                        detail.cmsAddedElements.add(el);
                    else
                        detail.notVersionedElements.add(el);
                }
    
                // Do refactoring
                addRefactoring(el, detail);
                monitor.worked(1);
            }
        }

        return detail;
    }

    private void addRefactoring(MObject aNode, InformationDetail detail) {
        ModelChangeKeeper changesKeeper = this.engine.getModelChangeKeeper();
        Set<MRef> deletedNodes = new HashSet<>();
        Collection<String> deletedBlobs = new HashSet<>();
        MRef nodeRef = new MRef(aNode);

        // Deleted blob names are gathered into a local set that is discarded; only the deleted
        // node references reach the detail.
        changesKeeper.getAllDeleted(nodeRef, deletedNodes, deletedBlobs);
        for (MRef e : deletedNodes)
            detail.deletedInModelElements.add(e);

        // Moves go into a shared set, so a move found by more than one of these three queries, or
        // for more than one element, is kept once.
        changesKeeper.getMovesFrom (nodeRef, detail.elementMoves);
        changesKeeper.getMovesTo (nodeRef, detail.elementMoves);
        changesKeeper.getMoves (nodeRef, detail.elementMoves);
    }

}
