package com.garvato.modelio.core.plugin;

import com.garvato.modelio.core.log.PluginLogger;

/**
 * Contains stuff that is used by other plugins that need core plugin instrumentation.
 */
public class Core {
    /**
     * The plugin Id
     */
    public static final String PLUGIN_ID = "org.modelio.core";
    
    /**
     * Logging facade.
     */
    public static final PluginLogger LOG = new PluginLogger(Core.PLUGIN_ID);

}
