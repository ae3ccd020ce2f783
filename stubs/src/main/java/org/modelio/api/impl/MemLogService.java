/*
 * Levels map to java.util.logging's INFO, WARNING and SEVERE. A throwable is logged with its
 * toString() as the message and itself attached. forModule makes a new wrapper on each call, over
 * the one Logger of that name.
 */
package org.modelio.api.impl;

import java.util.logging.Level;
import java.util.logging.Logger;
import org.modelio.api.module.IModule;

/**
 * Stand-in for the host platform's log services (not in this repo): both the application log and a
 * module's log write to java.util.logging, under the logger of the module's name.
 */
public class MemLogService implements org.modelio.api.log.ILogService {
    /**
     * The log of one module.
     */
    public static org.modelio.api.module.context.log.ILogService forModule(String moduleName) {
        Logger logger = Logger.getLogger(moduleName);
        return new org.modelio.api.module.context.log.ILogService() {
            @Override
            public void info(String message) {
                logger.info(message);
            }

            @Override
            public void info(Throwable t) {
                logger.log(Level.INFO, t.toString(), t);
            }

            @Override
            public void warning(String message) {
                logger.warning(message);
            }

            @Override
            public void warning(Throwable t) {
                logger.log(Level.WARNING, t.toString(), t);
            }

            @Override
            public void error(String message) {
                logger.severe(message);
            }

            @Override
            public void error(Throwable t) {
                logger.log(Level.SEVERE, t.toString(), t);
            }
        };
    }

    @Override
    public void info(IModule module, String message) {
        forModule(module.getName()).info(message);
    }

    @Override
    public void info(IModule module, Throwable t) {
        forModule(module.getName()).info(t);
    }

    @Override
    public void warning(IModule module, String message) {
        forModule(module.getName()).warning(message);
    }

    @Override
    public void warning(IModule module, Throwable t) {
        forModule(module.getName()).warning(t);
    }

    @Override
    public void error(IModule module, String message) {
        forModule(module.getName()).error(message);
    }

    @Override
    public void error(IModule module, Throwable t) {
        forModule(module.getName()).error(t);
    }
}
