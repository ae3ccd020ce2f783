/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Where a migration writes its log and its result report.
 */
public interface IMigrationReporter {
    /** A text output; exceptions print their stack trace to it. */
    class IMigrationLogger extends PrintWriter {
        public IMigrationLogger(Writer out) {
            super(out, true);
        }

        public void printStackTrace(Throwable e) {
            e.printStackTrace(this);
        }
    }

    /**
     * @return the detailed log
     */
    IMigrationLogger getLogger();

    /**
     * @return the report shown to the user at the end
     */
    IMigrationLogger getResultReporter();
}
