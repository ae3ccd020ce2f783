package com.garvato.modelio.platform.module.bridges;

/**
 * Failure of a module reached through a bridge: the cause is the error the module raised.
 */
public class ModuleBridgeException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * @param cause the error raised by the module.
     */
    public ModuleBridgeException(Throwable cause) {
        super(cause);
    }
}
