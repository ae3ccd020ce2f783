package com.garvato.modelio.dodaf.impl;

import org.modelio.api.module.IModule;
import org.modelio.api.module.context.log.ILogService;

/**
 * This class gathers the module's logging methods so in order to avoid writing module.getModuleContext().getLogService()
 * each and every time you want to use it.
 */
public class DoDAFLogService {

    /**
     * Every method here forwards to this service unchanged. A null service is not caught by the
     * constructor; it fails with a NullPointerException at the first log call.
     */
    private ILogService logService;
    private IModule module;

    /**
     * Initializes the log service for the module.
     */
    public DoDAFLogService(ILogService logService, IModule module) {
        // Both references are kept as given, with no checks.
        this.logService = logService;
        this.module = module;
    }

    /**
     * Logs the specified message into info channel.
     *
     * @param msg
     *            message to log.
     */
    public void info(String msg) {
        logService.info(msg);
    }

    /**
     * Logs the specified message into warning channel.
     *
     * @param msg
     *            message to log.
     */
    public void warning(String msg) {
        logService.warning(msg);
    }

    /**
     * Logs the specified message into error channel.
     *
     * @param msg
     *            message to log.
     */
    public void error(String msg) {
        logService.error(msg);
    }

    /**
     * Logs the specified throwable into info channel.
     *
     * @param t
     *            throwable to log.
     */
    public void info(Throwable t) {
        logService.info(t);
    }

    /**
     * Logs the specified throwable into warning channel.
     *
     * @param t
     *            throwable to log.
     */
    public void warning(Throwable t) {
        logService.warning(t);
    }

    /**
     * Logs the specified throwable into error channel.
     *
     * @param t
     *            throwable to log.
     */
    public void error(Throwable t) {
        logService.error(t);
    }
}
