package com.garvato.modelio.csdesigner.custom;

/**
 * A customization file that cannot be read or does not follow its schema.
 */
public class CustomFileException extends Exception {
    private static final long serialVersionUID = 1L;

    public CustomFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
