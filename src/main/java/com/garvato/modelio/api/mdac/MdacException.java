package com.garvato.modelio.api.mdac;

/**
 * Exception raised by a module (MDAC) or by the module infrastructure while loading, installing,
 * starting, stopping or running a module.
 */
public class MdacException extends Exception {

    private static final long serialVersionUID = 1L;

    public MdacException() {
        super();
    }

    public MdacException(String message) {
        super(message);
    }

    public MdacException(String message, Throwable cause) {
        super(message, cause);
    }

    public MdacException(Throwable cause) {
        super(cause);
    }
}
