package com.garvato.modelio.cms.api;

/**
 * Some elements are not up to date with the repository: an update is needed first.
 */
public class OutdatedElementsException extends Exception {
    private static final long serialVersionUID = 1L;

    public OutdatedElementsException() {
        super();
    }

    public OutdatedElementsException(String message) {
        super(message);
    }
}
