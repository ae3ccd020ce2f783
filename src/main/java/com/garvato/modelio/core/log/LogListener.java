/*
 * Appends each Eclipse log status to modelioj.log in the JVM working directory, which the
 * constructor truncates and opens once for the listener's life. Each entry has a full date-time
 * stamp, the severity, the plugin id and the message on one line, then the stack trace when an
 * exception is attached. Every entry is flushed as soon as it is written. If the file cannot be
 * opened, the writer stays null and logging does nothing.
 */
package com.garvato.modelio.core.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;

public class LogListener
        implements
            ILogListener {
    private File         logFile;

    private BufferedWriter writer;

    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS ");
    private static String  EOL           = "\n";

    @Override
    public void logging(final IStatus status,
                        final String plugin) {
        // The writer is null only when the constructor failed to open the file, so entries are
        // then dropped.
        if (this.writer == null) {
            return;
        }
        try {
            final StringBuffer message = new StringBuffer(128);
            // Date
            synchronized (dateFormatter) {
                message.append(dateFormatter.format(new Date()));
            }
            // Type
            message.append(this.severityToString(status.getSeverity()));
            message.append(" ");
            // plugIn
            message.append(status.getPlugin());
            message.append(": ");
            // Message
            message.append(status.getMessage());
            // The newline comes right after the message so a stack trace starts on its own line
            // and every entry ends with a line break.
            message.append(EOL);
            // If there is an exception join the stack trace as String
            if (status.getException() != null) {
                final String stackTrace = this.getStackTraceAsString(status.getException());
                message.append(stackTrace);
            }
            this.writer.write(message.toString());
            // Flushing per entry puts each line in the file at once rather than when the buffer
            // fills.
            this.writer.flush();

        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }

    }

    private String severityToString(final int severity) {
        String type;
        switch (severity) {
        case IStatus.INFO:
            type = "INFO";
            break;
        case IStatus.ERROR:
            type = "ERROR";
            break;
        case IStatus.WARNING:
            type = "WARNING";
            break;
        // OK and CANCEL are not mapped here and also print as "????".
        default:
            type = "????";
            break;
        }
        return type;
    }

    /**
     * C'tor.
     */
    public LogListener() {
        super();
        final String path = System.getProperty("user.dir");
        // String.valueOf turns a missing user.dir into "null", giving the relative path
        // "null/modelioj.log".
        this.logFile = new File(new StringBuilder(String.valueOf(path)).append("/modelioj.log").toString());
        try {
            this.logFile.createNewFile();
            // Append is false, so each new listener empties any log left by an earlier run.
            this.writer = new BufferedWriter(new FileWriter(this.logFile, false));
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    private String getStackTraceAsString(final Throwable e) {
        final Writer stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        return stackTrace.toString();
    }
}
