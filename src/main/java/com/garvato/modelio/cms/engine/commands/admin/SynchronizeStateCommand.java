/*
 * Refreshes the CMS status of the selected elements, and of all their CMS children, one SVN group
 * at a time. The selection must be entirely SVN-backed, which assertAllSvn checks first. For each
 * group, the selected elements and their children are merged into a set and refreshed together.
 * The isRecursive flag is not read, so children are always included.
 */
package com.garvato.modelio.cms.engine.commands.admin;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.admin.ISynchronizeStateCommand;
import com.garvato.modelio.cms.model.ModelGroup;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.util.Collection;
import java.util.HashSet;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public class SynchronizeStateCommand implements ISynchronizeStateCommand {
    @Override
    public void execute(final Collection<? extends MObject> selection, final boolean isRecursive, final IModelioProgress aMonitor) throws CmsException {
        // The fixed budget of 150 covers one group with one element: 1 + 39 for the element plus
        // 60 for the group's child monitor.
        SubProgress monitor = SubProgress.convert(aMonitor, ProjectSvn.I18N.getString("Monitor.SynchronizeState"), 150);
        var sel = new ModelGroups(selection);
        sel.assertAllSvn();

        // The set is reused and cleared per group. Because it is a set, a child reached from
        // several selected elements is refreshed only once.
        final Collection<MObject> elements = new HashSet<>();
        for (var group : sel) {
            elements.clear();
            for (final MObject element : group.getElements()) {
                monitor.subTask(ProjectSvn.I18N.getString("Monitor.SynchronizeState.Computing"));
                monitor.worked(1);
                elements.addAll(CmsNodeUtils.getAllChildren(element));
                elements.add(element);
                monitor.worked(39);
            }
            final SubProgress m2 = monitor.newChild(60);
            // The child monitor is sized by the collected count, but only done() is reported on it
            // after the single refresh call.
            m2.beginTask("", elements.size());
            m2.subTask(ProjectSvn.I18N.getMessage("Monitor.SynchronizeState.count", String.valueOf(elements.size())));

            // Refreshes the status of everything collected for this group in one repository call.
            group.getSvnFragment().getCmsRepository().refreshStatus(elements);

            m2.done();
        }
    }

}
