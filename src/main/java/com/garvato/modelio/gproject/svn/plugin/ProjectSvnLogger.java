package com.garvato.modelio.gproject.svn.plugin;

import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import org.modelio.vbasic.log.Log;
import org.tmatesoft.svn.util.SVNDebugLogAdapter;
import org.tmatesoft.svn.util.SVNLogType;

/**
 * Class for logging in Modelio Log.
 * 
 * This class is instantiated once in {@link ProjectSvn}
 * 
 */
public class ProjectSvnLogger {
    /**
     * Warn one string.
     * 
     */
    public void warning(String string) {
        Log.warning(string);
    }

    /**
     * Log an error.
     * 
     */
    public void error(Throwable e) {
        org.modelio.vbasic.log.Log.error(e);
    }

    /**
     * Warn about a throwable.
     * 
     */
    public void warning(Throwable e) {
        Log.warning(e);
    }

    /**
     * Trace one string.
     * 
     */
    public void info(String string) {
        // Info messages are written at trace level.
        Log.trace(string);
    }

    /**
     * SVNKit debug logger forwarding to the Modelio log.
     * 
     * 
     */
    public static class SVNKitDebugLogger extends SVNDebugLogAdapter {
        /**
         * Every SVNKit level is mapped to trace. The logLevel argument is ignored in all
         * overloads.
         */
        @Override
        public void log(SVNLogType logType, Throwable th, Level logLevel) {
            Log.trace(th);
        }

        @Override
        public void log(SVNLogType logType, String message, Level logLevel) {
            Log.trace("%s : %s", logType.getShortName(), message);
        }

        @Override
        public void log(SVNLogType logType, String message, byte[] datain) {
            // Raw bytes are decoded as UTF-8. Malformed sequences become replacement characters
            // rather than causing an error.
            String data = new String(datain, StandardCharsets.UTF_8);
            Log.trace("%s : %s\n\t %s", logType.getShortName(), message, data);
        }

        private String getMessage(SVNLogType logType, String originalMessage) {
            return logType.getShortName() + ": " + originalMessage;
        }

    }

}
