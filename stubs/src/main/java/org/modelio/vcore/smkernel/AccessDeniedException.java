package org.modelio.vcore.smkernel;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.smkernel.AccessDeniedException} (not in this repo): only what the parts call.
 */
public class AccessDeniedException extends Exception {

    private static final long serialVersionUID = 1L;

    public AccessDeniedException(String message) {
        super(message);
    }

    public AccessDeniedException(String message, Throwable cause) {
        super(message, cause);
    }

}
