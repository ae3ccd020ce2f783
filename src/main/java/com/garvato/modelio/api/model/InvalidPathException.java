package com.garvato.modelio.api.model;

/**
 * Thrown when an element is reached through a path that no longer leads to it.
 */
public class InvalidPathException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidPathException(String message) {
        super(message);
    }
}
