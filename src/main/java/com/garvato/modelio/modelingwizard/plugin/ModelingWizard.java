package com.garvato.modelio.modelingwizard.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.log.PluginLogger;
import com.garvato.modelio.diagram.styles.plugin.DiagramStyles;
import com.garvato.modelio.ui.i18n.BundledMessages;

import java.net.URL;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;

public final class ModelingWizard {

    private IModelingSession modelingSession;

    /**
     * Plugin Identifier
     */
    public static final String PLUGIN_ID = "org.modelio.modelingwizard";

    /**
     * Service to log messages to Modelio's log file.
     */
    public static final PluginLogger LOG = new PluginLogger (PLUGIN_ID);

    /**
     * Service to get localized messages.
     */
    public static final BundledMessages I18N = new BundledMessages (PLUGIN_ID, ResourceBundle.getBundle ("modelingwizard"));

    private static final ModelingWizard INSTANCE = new ModelingWizard();

    /**
     * Obtains the singleton instance.
     * 
     * @return the singleton instance.
     */
    public static ModelingWizard getInstance() {
        return INSTANCE;

    }
    /**
     * Returns null before the first session opens and after a session closes.
     */
    public IModelingSession getModelingSession() {
        return this.modelingSession;
    }

    /**
     * Called when the active modeling session is closed.
     * 
     * @param session a closed modeling session.
     */
    public void sessionClosed(IModelingSession session) {
        // The field is cleared whatever session is passed, so getModelingSession returns null
        // until the next open.
        modelingSession = null;

    }

    /**
     * Called when a new modeling session is opened.
     * 
     * @param session the newly open session
     */
    public void sessionOpened(IModelingSession session) {
        // The session is stored before any style is created, so it stays set even if style
        // creation throws.
        this.modelingSession = session;

        // Create notation styles
    	Bundle bundle = Activator.getDefault().getBundle();
        // Each style is created only when its file is found in this plugin's bundle; a missing
        // file is skipped without any log entry. The styles are named extern, intern and main, are
        // based on "default", and go into the opened session's project space.
        URL fileURL = FileLocator.find (bundle, new Path ("res/style/extern.style"), null);
        if (fileURL != null) {
        	DiagramStyles.getInstance().getStyleManager().createStyle(session.getProjectSpacePath(), "extern", "default", fileURL);
        }
        fileURL = FileLocator.find (bundle, new Path ("res/style/intern.style"), null);
        if (fileURL != null) {
        	DiagramStyles.getInstance().getStyleManager().createStyle(session.getProjectSpacePath(), "intern", "default", fileURL);
        }
        fileURL = FileLocator.find (bundle, new Path ("res/style/main.style"), null);
        if (fileURL != null) {
        	DiagramStyles.getInstance().getStyleManager().createStyle(session.getProjectSpacePath(), "main", "default", fileURL);
        }
            
    }

    private ModelingWizard() {
    }
}
