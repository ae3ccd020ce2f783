package com.garvato.modelio.app.intro.plugin;

import com.garvato.modelio.core.log.PluginLogger;
import com.garvato.modelio.ui.i18n.BundledMessages;

import java.util.ResourceBundle;

/**
 * Singleton providing the start-up plugin services: logging and messages.
 */
public class AppModelioIntro {
    /**
     * Plugin Id.
     */
    public static final String PLUGIN_ID = "org.modelio.app.intro"; //$NON-NLS-1$

    /**
     * Start-up logger.
     */
    public static final PluginLogger LOG = new PluginLogger(PLUGIN_ID);

    /**
     * Plugin internationalized messages.
     */
    public static final BundledMessages I18N = new BundledMessages(PLUGIN_ID, ResourceBundle.getBundle("app_intro")); //$NON-NLS-1$

    private AppModelioIntro() {
    }
}
