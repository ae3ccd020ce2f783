package com.garvato.modelio.internal.app.impl.preferences;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.internal.app.impl.preferences.general.GeneralPreferencePage;
import com.garvato.modelio.internal.app.impl.preferences.modules.modules.ModulePreferenceNode;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Shell;

/**
 * Preferences of the opened project: the application root page with the General page under it, then
 * one node per started module that has parameters.
 */
public class ModelioPreferenceDialog extends PreferenceDialog {

    /**
     * Constructor.
     * @param parentShell the parent shell.
     * @param modelingSession the session of the opened project.
     */
    public ModelioPreferenceDialog(Shell parentShell, IModelingSession modelingSession) {
        super(parentShell, createPreferenceManager(modelingSession));
    }

    private static PreferenceManager createPreferenceManager(IModelingSession modelingSession) {
        PreferenceManager manager = new PreferenceManager();

        PreferenceNode modelioNode = new PreferenceNode("Modelio", new ModelioPreferencePage(Messages.getString("Preferences.Modelio"))); //$NON-NLS-1$ //$NON-NLS-2$
        modelioNode.add(new PreferenceNode("General", new GeneralPreferencePage(Messages.getString("Preferences.General")))); //$NON-NLS-1$ //$NON-NLS-2$
        manager.addToRoot(modelioNode);

        for (IMdac mdac : modelingSession.getMdacRegistry().getStartedMdacs()) {
            IParameterEditionModel editionModel = mdac.getParametersEditionModel();
            if (editionModel != null && !editionModel.getGroups().isEmpty()) {
                manager.addToRoot(new ModulePreferenceNode(modelingSession, mdac));
            }
        }
        return manager;
    }
}
