/*
 * Implements IWorkgroup with no content: both getProjects and getProjectConfig return null for any
 * input.
 */
package com.garvato.modelio.internal.app.impl.model;

import com.garvato.modelio.internal.app.IWGProjectConfig;
import com.garvato.modelio.internal.app.IWGProjectListEntry;
import com.garvato.modelio.internal.app.IWorkgroup;

import java.util.List;

public class LocalWorkgroup implements IWorkgroup {

    @Override
    public List<IWGProjectListEntry> getProjects() {
        return null;
    }

    @Override
    public IWGProjectConfig getProjectConfig(String aProjectName) {
        return null;
    }

}
