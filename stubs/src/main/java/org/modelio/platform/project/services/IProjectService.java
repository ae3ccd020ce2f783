/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.project.services;

import org.eclipse.jface.preference.IPreferenceStore;
import org.modelio.gproject.core.IGProject;
import org.modelio.vcore.session.api.ICoreSession;

/**
 * The opened project and its preferences.
 */
public interface IProjectService {
    /**
     * @return the opened project, null if none
     */
    IGProject getOpenedProject();

    /**
     * @return the session of the opened project, null if none
     */
    ICoreSession getSession();

    /**
     * @return the project preferences of a plug-in
     */
    IPreferenceStore getProjectPreferences(String pluginId);

    /**
     * @return the store where the views keep their state for the opened project
     */
    IPreferenceStore getStatePreferences();
}
