/*
 * Formats each Eclipse log status as one console entry: a time-of-day stamp, the severity name,
 * the status's plugin id, a colon and the message, then the exception's stack trace when one is
 * attached. The single static formatter is shared by all instances and locked while in use,
 * because SimpleDateFormat is not thread-safe.
 */
package com.garvato.modelio.core.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;

/**
 * Logs Modelio log messages to the console.
 */
public class ConsoleLogListener
        implements
            ILogListener {
    /**
     * The leading dash and trailing space make the stamp a prefix, e.g. "- 14:03:07,512 " followed
     * by the severity.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("- HH:mm:ss,SSS ");
    private static String  EOL           = "\n";

    @Override
    public void logging(final IStatus status,
                        final String plugin) {
        final StringBuilder message = new StringBuilder(128);
        // Date
        synchronized (dateFormatter) {
            message.append(dateFormatter.format(new Date()));
        }
        // Type
        message.append(severityToString(status.getSeverity()));
        message.append(" ");
        // plugIn
        message.append(status.getPlugin());
        message.append(":");
        // Message
        message.append(status.getMessage());

        // If there is an exception join the stack trace as String
        if (status.getException() != null) {
            // The trace starts on its own line; println then ends the whole entry.
            message.append(EOL);
            final String stackTrace = this.getStackTraceAsString(status.getException());
            message.append(stackTrace);
        }
        System.out.println(message);
    }

    private String severityToString(final int severity) {
        switch (severity) {
        case IStatus.CANCEL:
            return "CANCEL";
        case IStatus.INFO:
            return "INFO";
        case IStatus.ERROR:
            return "ERROR";
        case IStatus.OK:
            return "OK";
        case IStatus.WARNING:
            return "WARNING";
        default:
            // Unmapped severities show their number, e.g. 16 gives "????(16)".
            return new StringBuilder("????(").append(severity).append(")").toString();
        }
    }

    private String getStackTraceAsString(final Throwable e) {
        final Writer stackTrace = new StringWriter();
        // Printing into the in-memory writer turns the trace into a string instead of writing it
        // to stderr.
        e.printStackTrace(new PrintWriter(stackTrace));
        return stackTrace.toString();
    }
}
