/*
 * Runs an SVN working-copy cleanup through the low-level CMS driver of a fragment. Three entry
 * points are offered: a single fragment with no monitor, a single SVN fragment with a monitor, or
 * a selection of elements. For a selection, the elements are grouped by SVN fragment and each
 * fragment is cleaned in turn with one progress unit.
 */
package com.garvato.modelio.cms.engine.commands.admin;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.admin.ICleanupWorkingCopyCommand;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.model.ModelGroup;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.util.List;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CleanupWorkingCopyCommand implements ICleanupWorkingCopyCommand {

    @Override
    public void execute(IGModelFragment f) throws CmsException {
        ((GSvnFragment) f).getLowLevelCmsDriver().cleanUpWorkingCopy(null);
    }

    public void execute(GSvnFragment f, IModelioProgress monitor) throws CmsDriverException {
        f.getLowLevelCmsDriver().cleanUpWorkingCopy(monitor);
    }

    @Override
    public void execute(List<MObject> selectedElements, IModelioProgress monitor) throws CmsException {
        // Only the SVN groups of the selection are built, and the progress total equals their
        // count.
        var sel = ModelGroups.makeSvnGroups(selectedElements);

        String taskName = ProjectSvn.I18N.getMessage("Monitor.Cleanup", sel.size());
        SubProgress mon = SubProgress.convert(monitor, taskName, sel.size());

        for (var group : sel) {
            // The task name shows the fragment id, so the user sees which working copy is being
            // cleaned.
            taskName = ProjectSvn.I18N.getMessage("Monitor.Cleanup.frag", group.getFragment().getId());
            mon.setTaskName(taskName);
            mon.subTask(taskName);

            execute(group.getSvnFragment(), mon.newChild(1));
        }
    }

}
