/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

/**
 * Where a migration writes its log and its result report.
 */
public interface IMigrationReporter {
    /** A text output. */
    interface IMigrationLogger {
        void println(Object line);

        void printf(String format, Object... args);

        void printStackTrace(Throwable e);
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
