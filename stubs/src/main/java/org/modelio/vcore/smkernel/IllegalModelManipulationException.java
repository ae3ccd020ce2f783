package org.modelio.vcore.smkernel;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.smkernel.IllegalModelManipulationException} (not in this repo): only what the parts call.
 */
public class IllegalModelManipulationException extends Exception {

    private static final long serialVersionUID = 1L;

    public IllegalModelManipulationException(String message) {
        super(message);
    }

    public IllegalModelManipulationException(String message, Throwable cause) {
        super(message, cause);
    }

}
