/*
 * Checked exception that pairs a message with a ProjectExceptionDiagnostic code; callers either
 * give both explicitly or wrap a cause, which sets the code to Other and takes its message from
 * that cause.
 */
package com.garvato.modelio.internal.app;

/**
 * Projet exception, not exposed in the API.
 * 
 */
public class ProjectException extends Exception {

    private static final long serialVersionUID = 1L;
    /**
     * Holds whatever the first constructor was given, so it can be null.
     */
    private ProjectExceptionDiagnostic diagnosticCode = null;

    /**
     * Constructor
     * 
     * @param diagnosticCode
     * @param message
     */
    public ProjectException(ProjectExceptionDiagnostic diagnosticCode, String message) {
        super(message);
        this.diagnosticCode = diagnosticCode;
    }

    public ProjectException(Throwable cause) {
        // The helper is static because it runs before super() finishes.
        super(buildMessageFromCause(cause), cause);
        this.diagnosticCode = ProjectExceptionDiagnostic.Other;
    }

    private static String buildMessageFromCause(Throwable cause) {
        String msg = cause.getLocalizedMessage();
        // Falls back to toString() when there is no usable message, so a cause built without a
        // message still yields its class name instead of null or an empty string.
        if (msg == null || msg.isEmpty()) {
            msg = cause.toString();
        }
        return msg;
    }

    /**
     * @return the diagnostic code of this exception.
     */
    public ProjectExceptionDiagnostic getDiagnosticCode() {
        return this.diagnosticCode;
    }

}
