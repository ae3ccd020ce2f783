package com.garvato.modelio.diagram.browser.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.log.PluginLogger;
import com.garvato.modelio.ui.i18n.BundledMessages;

import java.util.ResourceBundle;

/**
 * Singleton providing plugin services such as logging...
 * 
 * 
 */
public class DiagramBrowser {
    /**
     * Plugin Id.
     */
    public static final String PLUGIN_ID = "org.modelio.diagram.browser";
    /**
     * Diagram Browser Logger
     */
    public static final PluginLogger LOG = new PluginLogger(PLUGIN_ID);

    /**
     * Plugin internationalized messages.
     */
    public static final BundledMessages I18N = new BundledMessages(PLUGIN_ID, ResourceBundle.getBundle("diagram-browser"));

    private static DiagramBrowser _instance;

    /**
     * The current session
     * 
     * @see IModelingSession
     */
    private IModelingSession modelingSession = null;

    private DiagramBrowser() {
    }

    /**
     * @return the single instance
     */
    public static DiagramBrowser getInstance() {
        if (_instance == null) {
            // Created on the first call, then the same instance is returned.
            _instance = new DiagramBrowser();
        }
        return _instance;
    }

    /**
     * call when a session is closed
     */
    public void sessionClosed() {
        // From here until the next sessionOpened, getModelingSession returns null.
        modelingSession = null;
    }

    /**
     * call when a session is opened
     * 
     * @param session
     *            the opened session
     */
    public void sessionOpened(IModelingSession session) {
        // A later call replaces the stored session without any close for the earlier one.
        modelingSession = session;
    }

    /**
     * Get the current session. This can return the {@code null} value. Do not
     * forget to handle this problem.
     * 
     * @return <code>null</code> or the current session
     */
    public IModelingSession getModelingSession() {
        return modelingSession;
    }
}
