/*
 * Binds one plugin id at construction and forwards each error, warning and info call to the
 * matching static LOG method with that id. Throwable, plain-message and format-plus-arguments
 * overloads exist for every level.
 */
package com.garvato.modelio.core.log;

public class PluginLogger {
    private String pluginId;

    public PluginLogger(String pluginId) {
        this.pluginId = pluginId;
    }
    
    public void error(Throwable t) {
        LOG.error(this.pluginId, t);
    }
    
    public void warning(Throwable t) {
        LOG.warning(this.pluginId, t);
    }
    
    public void info(Throwable t) {
        LOG.info(this.pluginId, t);
    }
    
    public void error(String msg) {
        LOG.error(this.pluginId, msg);
    }
    
    public void warning(String msg) {
        LOG.warning(this.pluginId, msg);
    }
    
    public void info(String msg) {
        LOG.info(this.pluginId, msg);
    }

    /**
     * The format variants are formatted by String.format inside LOG, so a bad pattern fails there.
     */
    public void error(String format, Object... args) {
        LOG.error(this.pluginId, format, args);
    }

    public void warning(String format, Object... args) {
        LOG.warning(this.pluginId, format, args);
    }

    public void info(String format, Object... args) {
        LOG.info(this.pluginId, format, args);
    }
}
