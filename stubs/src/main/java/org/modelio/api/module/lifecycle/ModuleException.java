package org.modelio.api.module.lifecycle;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.lifecycle.ModuleException} (not in this repo): only what the parts call.
 */
public class ModuleException extends Exception {
    private static final long serialVersionUID = 1L;

    public ModuleException(String message) {
        super(message);
    }

    public ModuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
