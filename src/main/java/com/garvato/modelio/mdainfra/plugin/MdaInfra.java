package com.garvato.modelio.mdainfra.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;
import com.garvato.modelio.core.log.PluginLogger;
import com.garvato.modelio.ui.i18n.BundledMessages;

import java.util.ResourceBundle;

/**
 * Holder of the module infrastructure: its logger, its messages and the opened modeling session.
 * Registered as a session listener ("org.modelio.session" extension point), so it follows the
 * project opened by the core.
 */
public class MdaInfra implements ISessionListener {

    public static final String PLUGIN_ID = "org.modelio.mda.infra";

    public static final PluginLogger LOG = new PluginLogger(PLUGIN_ID);

    public static final BundledMessages I18N = new BundledMessages(PLUGIN_ID, ResourceBundle.getBundle("mdainfra"));

    private static MdaInfra _instance = null;

    private IModelingSession modelingSession;

    /**
     * Gets the singleton. The extension registry creates the listener through the public
     * constructor; the first instance made is the one kept.
     */
    public static MdaInfra getInstance() {
        if (_instance == null) {
            _instance = new MdaInfra();
        }
        return _instance;
    }

    public MdaInfra() {
        if (_instance == null) {
            _instance = this;
        }
    }

    public IModelingSession getModelingSession() {
        return getInstance().modelingSession;
    }

    @Override
    public void sessionOpened(IModelingSession session) {
        getInstance().modelingSession = session;
    }

    @Override
    public void sessionClosed(IModelingSession session) {
        getInstance().modelingSession = null;
    }
}
