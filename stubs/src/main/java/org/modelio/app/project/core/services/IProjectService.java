/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.app.project.core.services;

import org.eclipse.jface.preference.IPreferenceStore;
import org.modelio.gproject.gproject.GProject;
import org.modelio.vcore.session.api.ICoreSession;

/**
 * The opened project and its preferences (older project API).
 */
public interface IProjectService {
    /**
     * @return the opened project, null if none
     */
    GProject getOpenedProject();

    /**
     * @return the session of the opened project, null if none
     */
    ICoreSession getSession();

    /**
     * @return the project preferences of a plug-in
     */
    IPreferenceStore getProjectPreferences(String pluginId);
}
