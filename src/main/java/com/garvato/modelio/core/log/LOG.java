package com.garvato.modelio.core.log;

import com.garvato.modelio.core.plugin.Activator;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Static helpers logging into the core plugin log.
 */
public class LOG {

    /**
     * Log an INFO message.
     *
     * @param pluginId
     *            the ID of the plugin calling this method.
     * @param format
     *            A format string as described in Format string syntax
     * @param args
     *            optional arguments for formatting.
     */
    public static void info(final String pluginId,
                            final String format,
                            final Object... args) {
        // String.format throws IllegalFormatException if the format and arguments do not match. A
        // call with no extra arguments binds to the String overload instead, so a '%' in it is
        // logged as is.
        info(pluginId, String.format(format, args));
    }

    /** Log an INFO message.
     * @param pluginId the ID of the plugin calling this method.
     * @param e to log
     */
    public static void info(final String pluginId, final Throwable e) {
        // Every call asks the core plugin for its log again; no logger is cached.
        final ILog logger = Activator.getDefault().getLog();
        // The status message is the exception's own message, which may be null. The throwable is
        // attached so listeners can print its stack trace.
        final IStatus status = new Status(IStatus.INFO, pluginId, e.getMessage(), e);
        logger.log(status);
    }

    /** Log an INFO message.
     * @param pluginId the ID of the plugin calling this method.
     * @param msg message to log. could content this plugIn id.
     */
    public static void info(final String pluginId, final String msg) {
        final ILog logger = Activator.getDefault().getLog();
        // This status carries no exception, so listeners print the message alone.
        final IStatus status = new Status(IStatus.INFO, pluginId, msg);
        logger.log(status);
    }

    /**
     * Log a WARNING message.
     *
     * @param pluginId the ID of the plugin calling this method.
     * @param format
     *            A format string as described in Format string syntax
     * @param args
     *            optional arguments for formatting.
     */
    public static void warning(final String pluginId,
                               final String format,
                               final Object... args) {
        // Same rules as the INFO format overload: a mismatched format throws, and a plain message
        // binds to the String overload.
        warning(pluginId, String.format(format, args));
    }

    /** Log a WARNING message.
     * @param pluginId the ID of the plugin calling this method.
     * @param e to log
     */
    public static void warning(final String pluginId, final Throwable e) {
        final ILog logger = Activator.getDefault().getLog();
        final IStatus status = new Status(IStatus.WARNING, pluginId, e.getMessage(), e);
        logger.log(status);
    }

    /** Log a WARNING message.
     * @param pluginId the ID of the plugin calling this method.
     * @param msg message to log. could content this plugIn id.
     */
    public static void warning(final String pluginId, final String msg) {
        final ILog logger = Activator.getDefault().getLog();
        final IStatus status = new Status(IStatus.WARNING, pluginId, msg);
        logger.log(status);
    }

    /**
     * Log an ERROR message.
     *
     * @param pluginId the ID of the plugin calling this method.
     * @param format
     *            A format string as described in Format string syntax
     * @param args
     *            optional arguments for formatting.
     */
    public static void error(final String pluginId,
                             final String format,
                             final Object... args) {
        // Same rules as the INFO format overload: a mismatched format throws, and a plain message
        // binds to the String overload.
        error(pluginId, String.format(format, args));
    }

    /** Log an ERROR message.
     * @param pluginId the ID of the plugin calling this method.
     * @param e to log
     */
    public static void error(final String pluginId, final Throwable e) {
        final ILog logger = Activator.getDefault().getLog();
        final IStatus status = new Status(IStatus.ERROR, pluginId, e.getMessage(), e);
        logger.log(status);
    }

    /**
     * Log an ERROR message.
     *
     * @param pluginId the ID of the plugin calling this method.
     * @param msg message to log. could content this plugIn id.
     */
    public static void error(final String pluginId, final String msg) {
        final ILog logger = Activator.getDefault().getLog();
        final IStatus status = new Status(IStatus.ERROR, pluginId, msg);
        logger.log(status);
    }

    /** Add a Listener for capturing current Modelio log activity.
     * @param listener The listener to add.
     */
    public static void addListener(final ILogListener listener) {
        // The listener receives every status logged through the core plugin log, not only those
        // from this class.
        Activator.getDefault().getLog().addLogListener(listener);
    }

    /** Remove a previously added Listener that was capturing current Modelio log activity.
     * @param listener the listener to remove.
     */
    public static void removeListener(final ILogListener listener) {
        Activator.getDefault().getLog().removeLogListener(listener);
    }
}
