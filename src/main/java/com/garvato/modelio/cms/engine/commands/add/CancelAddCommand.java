/*
 * Cancels the "add to version" state on the selected model elements, fragment by fragment. The
 * elements are split into SVN model groups. Each group gets one progress unit and its own CMS work
 * session. For each element, the command gathers its CMS children and metamodel dependencies. It
 * then sorts them into three lists: files to revert in the working copy, children whose files are
 * scheduled for delete, and elements whose flag is simply cleared in a model transaction. Elements
 * must be added through addElement or addElements before canExecute or execute is called.
 */
package com.garvato.modelio.cms.engine.commands.add;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.ICancelAddCommand;
import com.garvato.modelio.cms.api.mmextension.ICmsDependencyAnalyser;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.model.ModelGroup;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.cms.utils.CmsNodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.MStatus;
import org.modelio.vcore.smkernel.mapi.services.MetamodelExtensionPoint;

public class CancelAddCommand implements ICancelAddCommand {

    /**
     * Elements to cancel
     */
    private Collection<MObject> elementsToCancel = new ArrayList<>();
    /**
     * Used to find out dependencies elements depending on the metamodel.
     */
    private final MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyserMmExt;

    @Override
    public void addElements(Collection<MObject> toCancel) {
        this.elementsToCancel.addAll(toCancel);

    }

    @Override
    public void addElement(MObject  toCancel) {
        this.elementsToCancel.add(toCancel);
    }

    @Override
    public Collection<MObject> getElements() {
        // Returns the live collection rather than a copy, so callers can still change what will be
        // cancelled.
        return elementsToCancel;
    }

    @Override
    public boolean canExecute() {
        // The command is enabled only when every selected element falls in an SVN-backed group.
        var sel = new ModelGroups(elementsToCancel);
        return sel.areAllSvn();
    }

    @Override
    public void execute(final IModelioProgress iMonitor) throws CmsException {

        final var sel = new ModelGroups(elementsToCancel);
        // The progress budget is one unit per group, and each group's share is split again inside
        // the loop.
        var mainMon = SubProgress.convert(iMonitor, sel.getGroups().size());

        sel.assertAllSvn();

        // add more proper selection filters having to do with the CMS
        Predicate<MObject> isToCancelFilter = elt -> {
            // The filter accepts an element that is either marked to add or already CMS managed;
            // any other element is rejected.
            MStatus elementStatus = elt.getStatus();
            return !elementStatus.isCmsToAdd()
                    && !elementStatus.isCmsManaged() ? false : true;
        };


        for (var group : sel) {
            var mon = mainMon.newChild(1);
            // The work session is closed at the end of each group, even if a revert or delete
            // throws.
            try (var cmsWork = group.getSvnFragment().openWork()) {

                // total sel including children
                final List<MRef> toRevert = new ArrayList<>(group.getElements().size() * 2);
                final var nonVersioned = new ArrayList<MObject>(group.getElements().size() * 2);
                final var toRemove = new ArrayList<MObject>(group.getElements().size());
                // Each selected element goes to the revert list only if its own file is marked to
                // add in the working copy. Otherwise it goes to the non-versioned list.
                for (final MObject el : group.getElements()) {
                    // Force add the CMS notion of dependency so that the parent = owned node
                    // will be included too.
                    if (isFileToAdd(cmsWork, el)) {
                        toRevert.add(new MRef(el));
                    } else {
                        // This whole model group was not versioned
                        nonVersioned.add(el);
                    }

                    // The search starts from the single element and passes the filter, the CMS
                    // child accessor and getMetamodelDependencies to collectAll.
                    final Collection<MObject> allChildren = CmsNodeUtils.collectAll(Collections.singleton(el), isToCancelFilter, parent -> CmsNodeUtils.getChildren(parent),
                            this::getMetamodelDependencies);

                    for (final MObject c : allChildren) {
                        MStatus elementStatus = c.getStatus();
                        // A child marked to add is sorted like a selected element. A child already
                        // marked to delete is skipped. Any other child is removed.
                        if (elementStatus.isCmsToAdd()) {
                            if (isFileToAdd(cmsWork,c)) {
                                toRevert.add(new MRef(c));
                            } else {
                                nonVersioned.add(c);
                            }
                        } else if (!elementStatus.isCmsToDelete()) {
                            toRemove.add(c);
                        }
                    }
                }


                // svn revert, restoration
                if (!toRevert.isEmpty()) {
                    // Resetting the remaining work to two leaves one unit for the revert and one
                    // spare.
                    mon.setWorkRemaining(2);
                    // References are mapped to their working-copy files before the revert.
                    var files = cmsWork.getFilesGetter().getRelatedRefFiles(toRevert);
                    cmsWork.revert(mon.newChild(1), files);
                }

                // remove child nodes, digest files that not in "add to vers" state.
                if (!toRemove.isEmpty()) {
                    mon.setWorkRemaining(2);
                    // The related files are only scheduled for delete here. After that, each
                    // removed element's status flags are changed directly.
                    var files = cmsWork.getFilesGetter().getRelatedFiles(toRemove);
                    cmsWork.scheduleDelete(files);
                    // Set children not marked as "add to version" to "toDelete".
                    for (MObject c : toRemove) {
                        ((SmObjectImpl) c).setRStatus(137438953472L, 68719476736L, 0L);
                    }
                }

                // Remove the 'add to version' flag on the non versioned elements, no need for monitor, too quick.
                if (!nonVersioned.isEmpty()) {

                    // Clearing the flags changes model state, so it runs inside a transaction
                    // named with the element count, for example "… on 3 elements".
                    try (var transaction = group.getSvnFragment().getProject().getSession().getTransactionSupport().createTransaction("Remove 'add to version' flag on " + nonVersioned.size() + " elements")) {
                        for (var unversioned : nonVersioned) {
                            ((SmObjectImpl) unversioned).setRStatus(0L, 68719476736L, 0L);
                            // The owning CMS node, when one exists, gets a status flag set.
                            // attModified is then called with the flags read just before, so the
                            // status attribute change is recorded.
                            SmObjectImpl elementToUpdate = (SmObjectImpl)CmsNodeUtils.getParentCmsNode(unversioned);
                            if (elementToUpdate != null) {
                                long beforeFlags = elementToUpdate.getSmStatusFlags();
                                elementToUpdate.setRStatus(34359738368L, 0L, 0L);
                                elementToUpdate.getRepositoryObject().attModified(elementToUpdate, elementToUpdate.getClassOf().statusAtt(),beforeFlags);
                            }
                        }

                        transaction.commit();
                    }
                }

            }
        }

        // The caller's monitor is closed once, after all groups are processed.
        iMonitor.done();
    }

    private boolean isFileToAdd(ICmsWork cmsWork, MObject o) throws CmsDriverException {
        // The element is mapped to its exml file, and the status driver is asked about that file.
        var f = cmsWork.getFilesGeometry().getExmlFile(o);
        var status = cmsWork.getStatusDriver().getStatus(f, false);
        // A null status counts as not to add, which puts the element on the non-versioned path.
        if (status != null && status.isToAdd()) {
            return true;
        }
        return false;
    }

    public CancelAddCommand(MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyserMmExt) {
        this.depAnalyserMmExt = depAnalyserMmExt;
    }

    private Collection<? extends MObject> getMetamodelDependencies(MObject el) {
        // When no analyser is registered for the element's metaclass, its automatic children are
        // used instead.
        var svc = depAnalyserMmExt.findService(el.getMClass());
        if (svc == null)
            return CmsNodeUtils.getAutomaticChildren(el);

        return svc.getAddToVersionDependencies(el, true);
    }
}
