/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: the project service of the host,
 * holding the opened project and in-memory preference stores.
 */
package org.modelio.platform.project.services.impl;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.modelio.gproject.core.IGProject;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.vcore.session.api.ICoreSession;

/**
 * The opened project and its preferences, kept in memory: the preferences of a project live as long as it is
 * opened.
 */
public class MemProjectService implements IProjectService {
    private IGProject openedProject;

    private final Map<String, IPreferenceStore> projectPreferences = new HashMap<>();

    private IPreferenceStore statePreferences = new PreferenceStore();

    /**
     * Opens a project, closing the previous one (null: no project opened).
     * @param project the project to open
     */
    public void setOpenedProject(IGProject project) {
        this.openedProject = project;
        this.projectPreferences.clear();
        this.statePreferences = new PreferenceStore();
    }

    @Override
    public IGProject getOpenedProject() {
        return this.openedProject;
    }

    @Override
    public ICoreSession getSession() {
        return this.openedProject != null ? this.openedProject.getSession() : null;
    }

    @Override
    public IPreferenceStore getProjectPreferences(String pluginId) {
        return this.projectPreferences.computeIfAbsent(pluginId, id -> new PreferenceStore());
    }

    @Override
    public IPreferenceStore getStatePreferences() {
        return this.statePreferences;
    }
}
