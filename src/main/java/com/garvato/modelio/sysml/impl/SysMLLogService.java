package com.garvato.modelio.sysml.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.core.log.PluginLogger;

/**
 * The module's logging methods, so that Modelio.getInstance().getLogService() need not be
 * written each time. Every message is prefixed with the module name.
 */
public class SysMLLogService {

    private PluginLogger logService;

    private IMdac mdac;

    public SysMLLogService(PluginLogger logService, IMdac mdac) {
        this.logService = logService;
        this.mdac = mdac;
    }

    /**
     * Logs the specified message into info channel.
     */
    public void info(String msg) {
        this.logService.info(this.mdac.getName() + ": " + msg);
    }

    /**
     * Logs the specified message into warning channel.
     */
    public void warning(String msg) {
        this.logService.warning(this.mdac.getName() + ": " + msg);
    }

    /**
     * Logs the specified message into error channel.
     */
    public void error(String msg) {
        this.logService.error(this.mdac.getName() + ": " + msg);
    }

    /**
     * Logs the specified throwable into error channel.
     */
    public void error(Throwable t) {
        this.logService.error(t);
    }
}
