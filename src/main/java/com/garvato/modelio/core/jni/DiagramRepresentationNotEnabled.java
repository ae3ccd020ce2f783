package com.garvato.modelio.core.jni;

/**
 * Exception thrown on diagrams when representation access is done on a modeling session with representations disabled.
 */
public class DiagramRepresentationNotEnabled extends RuntimeException {
    /**
     * Unchecked, so representation accessors can throw it without declaring it in their
     * signatures.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No message and no cause, so getMessage() and getCause() both return null.
     */
    public DiagramRepresentationNotEnabled() {
        super();
    }

    /**
     * Constructs a DiagramRepresentationNotEnabled with the specified detail message
     * 
     * @param message
     *            the detail message
     */
    public DiagramRepresentationNotEnabled(String message) {
        // The message alone is kept and the cause stays null. To keep both, use the two-argument
        // constructor.
        super(message);
    }

    /**
     * Constructs a DiagramRepresentationNotEnabled with the specified detail message and cause.
     * <p>
     * Note that the detail message associated with cause is not automatically incorporated into this exception's
     * detail message.
     * 
     * @param message
     *            the detail message
     * @param cause
     *            the cause (which is saved for later retrieval by the getCause() method). (A null value is permitted,
     *            and indicates that the cause is nonexistent or unknown)
     */
    public DiagramRepresentationNotEnabled(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a DiagramRepresentationNotEnabled with the specified cause and a detail message of
     * (cause==null ? null : cause.toString()) (which typically contains the class and detail message of cause).
     * 
     * @param cause
     *            the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public DiagramRepresentationNotEnabled(Throwable cause) {
        super(cause);
    }
}
