/*
 * Checks out a repository URL into a local directory through the CMS driver of the fragment
 * holding a given element. The setters store the URL, directory, element and authentication data,
 * and all of them should be set before execute runs. Execute builds SVN groups from the single
 * element. For each group it calls checkout with the stored values and one progress unit, so the
 * outcome depends on the element resolving to an SVN fragment.
 */
package com.garvato.modelio.cms.engine.commands.admin;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.admin.IConnectDirToRepositoryCommand;
import com.garvato.modelio.cms.model.ModelGroup;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.util.Collections;

import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ConnectDirToRepositoryCommand implements IConnectDirToRepositoryCommand {

    private String url;

    private File dir;

    private MObject element;

    private IAuthData authData;

    @Override
    public void setDirectory(File dir) {
        this.dir = dir;
    }

    @Override
    public void setRepositoryUrl(String url) {
        this.url = url;
    }

    @Override
    public void setElement(MObject element) {
        this.element = element;
    }

    @Override
    public void execute(IModelioProgress monitor) throws CmsException {
        // Only this one element decides which fragment's driver performs the checkout.
        var sel = ModelGroups.makeSvnGroups(Collections.singleton(element));

        String taskName = ProjectSvn.I18N.getMessage("Monitor.Connect", sel.size());
        SubProgress mon = SubProgress.convert(monitor, taskName, sel.size());

        for (var group : sel) {
            taskName = ProjectSvn.I18N.getMessage("Monitor.Connect.frag", group.getFragment().getId());
            mon.setTaskName(taskName);
            mon.subTask(taskName);

            // The same URL, directory and credentials are passed for every group.
            group.getSvnFragment().getLowLevelCmsDriver().checkout(url, dir, this.getAuthData(), mon.newChild(1));
        }
    }

    @Override
    public IAuthData getAuthData() {
        return authData;
    }

    @Override
    public void setAuthData(IAuthData authData) {
        this.authData = authData;
    }

}
