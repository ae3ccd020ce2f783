package org.modelio.vcore.smkernel;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.smkernel.DeadObjectException} (not in this repo): only what the parts call.
 */
public class DeadObjectException extends Exception {

    private static final long serialVersionUID = 1L;

    public DeadObjectException(String message) {
        super(message);
    }

    public DeadObjectException(String message, Throwable cause) {
        super(message, cause);
    }

}
