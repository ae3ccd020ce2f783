/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.utils.log.writers;

import org.eclipse.equinox.log.Logger;
import org.osgi.service.log.LogService;

/**
 * A plug-in logger: writes to an OSGi logger; messages with arguments are {@link String#format} patterns.
 */
public class PluginLogger {
    private final Logger logger;

    public PluginLogger(Logger logger) {
        this.logger = logger;
    }

    @SuppressWarnings ("deprecation")
    public void error(String msg, Object... args) {
        this.logger.log(LogService.LOG_ERROR, format(msg, args));
    }

    @SuppressWarnings ("deprecation")
    public void error(Throwable t) {
        this.logger.log(LogService.LOG_ERROR, String.valueOf(t.getMessage()), t);
    }

    @SuppressWarnings ("deprecation")
    public void warning(String msg, Object... args) {
        this.logger.log(LogService.LOG_WARNING, format(msg, args));
    }

    @SuppressWarnings ("deprecation")
    public void warning(Throwable t) {
        this.logger.log(LogService.LOG_WARNING, String.valueOf(t.getMessage()), t);
    }

    @SuppressWarnings ("deprecation")
    public void info(String msg, Object... args) {
        this.logger.log(LogService.LOG_INFO, format(msg, args));
    }

    @SuppressWarnings ("deprecation")
    public void debug(String msg, Object... args) {
        this.logger.log(LogService.LOG_DEBUG, format(msg, args));
    }

    @SuppressWarnings ("deprecation")
    public void debug(Throwable t) {
        this.logger.log(LogService.LOG_DEBUG, String.valueOf(t.getMessage()), t);
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
