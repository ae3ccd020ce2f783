/*
 * Holds a module name and minimum version required by an archive. At construction it records
 * whether the project has an installed module of that name whose version equals or is newer than
 * that minimum.
 */
package com.garvato.modelio.ramcs.deployer.gui;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.ramcs.plugin.Ramcs;

import java.util.List;

public class DeployRamcContributorAdapter {

    private String mdacName;
    private Version mdacVersion;
    private boolean ramcContributorInstalled = false;

    public DeployRamcContributorAdapter(String mdacName, Version mdacVersion) {
        this.mdacName = mdacName;
        this.mdacVersion = mdacVersion;
        initRamcContributorInstalled();
    }

    public String getMdacName() {
        return mdacName;
    }

    public Version getMdacVersion() {
        return mdacVersion;
    }

    public boolean isRamcContributorInstalled() {
        return ramcContributorInstalled;
    }

    private void initRamcContributorInstalled() {
        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();
        List<IModule> mdacs = modelingSession.getModel().getProject().getInstalled();
        // The first matching module ends the search. A module with the right name but an older
        // version, such as 1.0 against a required 2.0, does not count, and the search goes on.
        for (IModule mdac : mdacs) {
            Version version = new Version(mdac.getVersion());
            if (mdac.getName().equals(this.mdacName)) {
                if (version.equals(this.mdacVersion) || version.isNewerThan(this.mdacVersion)) {
                    this.ramcContributorInstalled = true;
                    return;
                }
            }
        }
    }

}
