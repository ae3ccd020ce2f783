package com.garvato.modelio.api.utils;

/**
 * Thrown when an operation cannot be performed because it requires a document type that does not exist in the configuration.
 */
public class DocumentTypeNotFoundException extends Exception {

    /**
     * This is a checked exception, since it extends Exception, so callers must catch or declare
     * it. The fixed serialVersionUID keeps serialized instances readable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an  Document type ot found exception with no detail message.
     */
    public DocumentTypeNotFoundException() {
        super();
    }

    /**
     * Constructs a Document type not found exception with a detail message.
     * @param message the detail message
     */
    public DocumentTypeNotFoundException(String message) {
        super(message);
    }

    /**
     * Constructs a Document type not found exception with a detail message and a cause
     * @param message the detail message
     * @param cause the throwable that caused this exception to be thrown
     */
    public DocumentTypeNotFoundException(String message, Throwable cause) {
        // The cause is kept and later returned by getCause.
        super(message, cause);
    }

    /**
     * Constructs a Document type not found exception with a cause
     * @param cause the throwable that caused this exception to be thrown
     */
    public DocumentTypeNotFoundException(Throwable cause) {
        super(cause);
    }

}
