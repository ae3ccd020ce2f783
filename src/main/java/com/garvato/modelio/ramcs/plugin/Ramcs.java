package com.garvato.modelio.ramcs.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;
import com.garvato.modelio.diagram.styles.plugin.DiagramStyles;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;

/**
 * Session listener that keeps the open modeling session and deploys the ramc diagram style each
 * time a session opens.
 */
public class Ramcs implements ISessionListener {
    private static Ramcs _instance;

    /**
     * Get the plugin instance.
     * 
     * @return the plugin.
     */
    public static Ramcs getInstance() {
        // Created lazily on first call. Activator.start and stop both go through here, so the
        // listener removed is the same object that was registered.
        if (_instance == null) {
            _instance = new Ramcs();
        }
        return _instance;
    }

    private IModelingSession modelingSession = null;

    private Ramcs() {
    }

    // Callback ISession Listener
    @Override
    public void sessionClosed(IModelingSession modelingSession) {
        // Cleared whatever session is passed in, so getModelingSession returns null until the next
        // session opens.
        this.modelingSession = null;
    }

    // Callback ISession Listener
    @Override
    public void sessionOpened(IModelingSession session) {
        this.modelingSession = session;
        
        // When the modeling session is opened, try to deploy the Style rule file for each opened project.
        final Bundle bundle = Activator.getDefault().getBundle();
        // FileLocator.find returns null when res/ramc.style is not in the bundle. That null is
        // passed on to createStyle as it is.
        final URL url = FileLocator.find(bundle, new Path("res/ramc.style"), null);
        DiagramStyles.getInstance().getStyleManager().createStyle(session.getProjectSpacePath(), "ramc", "default", url);
    }

    /**
     * Returns the current modeling session.
     * 
     * @return current modeling session.
     */
    public IModelingSession getModelingSession() {
        return this.modelingSession;
    }

    //
    // Constants to find in model
    //
    public static final String ARTIFACT_MODEL_COMPONENT_STEREOTYPE = "ModelComponentArchive";

    public static final String COMPONENT_MODEL_COMPONENT_STEREOTYPE = "ModelComponent";

    public static final String ARTIFACT_MODEL_COMPONENT_VERSION_TAG = "ModelComponentVersion";

    public static final String ARTIFACT_MODEL_COMPONENT_FILES_TAG = "ModelComponentFiles";

    // Plugin ID.
    public static final String PLUGIN_ID = "org.modelio.ramcs";

}
