/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel;

/**
 * Thrown by the kernel: the object was deleted and cannot be used anymore.
 */
public class DeadObjectException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DeadObjectException(String message) {
        super(message);
    }

    public DeadObjectException(String message, Throwable cause) {
        super(message, cause);
    }
}
