/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.log;

import java.io.PrintStream;

/**
 * Stand-in for the host platform's static log (org.modelio.vbasic.log.Log), not in this repo: messages go to
 * the standard error stream; traces only when the level asks for them.
 * <p>
 * Messages are {@link String#format(String, Object...)} patterns when arguments are given.
 */
public final class Log {
    /** The logger that the static methods write to. */
    public static final class Logger {
        private int level;

        private final PrintStream out;

        Logger(PrintStream out, int level) {
            this.out = out;
            this.level = level;
        }

        /**
         * @return 0 for errors and warnings only, 1 and more to also write traces.
         */
        public int getLevel() {
            return this.level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        void write(String kind, String msg) {
            this.out.println(kind + msg);
        }

        void write(String kind, Throwable t) {
            this.out.print(kind);
            t.printStackTrace(this.out);
        }
    }

    private static final Logger LOGGER = new Logger(System.err, Integer.getInteger("modelio.log.level", 0));

    private Log() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static void error(String msg, Object... args) {
        LOGGER.write("ERROR: ", format(msg, args));
    }

    public static void error(Throwable t) {
        if (t != null) {
            LOGGER.write("ERROR: ", t);
        }
    }

    public static void warning(String msg, Object... args) {
        LOGGER.write("WARNING: ", format(msg, args));
    }

    public static void warning(Throwable t) {
        if (t != null) {
            LOGGER.write("WARNING: ", t);
        }
    }

    public static void trace(String msg, Object... args) {
        if (LOGGER.getLevel() > 0) {
            LOGGER.write("TRACE: ", format(msg, args));
        }
    }

    public static void trace(Throwable t) {
        if (LOGGER.getLevel() > 0 && t != null) {
            LOGGER.write("TRACE: ", t);
        }
    }

    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        return String.format(msg, args);
    }
}
