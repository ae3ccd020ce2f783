/*
 * Wraps a Modelio log service bound to one module, so callers pass only a message or throwable.
 * Each method forwards to the same-level ILogService call, adding the stored module.
 */
package com.garvato.modelio.excel.impl;

import org.modelio.api.log.ILogService;
import org.modelio.api.module.IModule;

/**
 * Forwards messages and errors to an {@link ILogService} on behalf of a module.
 */
public class ExcelExchangeLogService {
    private ILogService logService;
    private IModule module;

    /**
     * Neither argument is checked here, so a null logService only fails, with a
     * NullPointerException, at the first logging call.
     */
    public ExcelExchangeLogService(ILogService logService, IModule module) {
        this.logService = logService;
        this.module = module;
    }

    public void info(final String msg) {
        logService.info(module, msg);
    }

    public void warning(final String msg) {
        logService.warning(module, msg);
    }

    public void error(final String msg) {
        logService.error(module, msg);
    }

    public void info(final Throwable t) {
        logService.info(module, t);
    }

    public void warning(final Throwable t) {
        logService.warning(module, t);
    }

    public void error(final Throwable t) {
        logService.error(module, t);
    }
}
