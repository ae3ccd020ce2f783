package com.garvato.modelio.api.utils.exceptions;

/**
 * The Class ObElementDeletedException is thrown when an operation attempt on a
 * {@link IObElement} whose {@link IObElement#isDeleted()} returns true.
 */
public class ObElementDeletedException extends RuntimeException {

    /**
     * Unchecked, so any method may throw it without declaring it. The version stays fixed so
     * serialized instances remain readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new ob element deleted exception.
     */
    public ObElementDeletedException() {
        super();
    }

    /**
     * Instantiates a new ob element deleted exception.
     * 
     * @param s
     *            the detail message
     */
    public ObElementDeletedException(String s) {
        super(s);
    }

    /**
     * Instantiates a new ob element deleted exception.
     * 
     * @param s
     *            the detail message
     * @param cause
     *            the cause
     */
    public ObElementDeletedException(String s, Throwable cause) {
        super(s, cause);
    }

    /**
     * Instantiates a new ob element deleted exception.
     * 
     * @param cause
     *            the cause
     */
    public ObElementDeletedException(Throwable cause) {
        // The detail message becomes cause.toString(), or stays null when cause is null.
        super(cause);
    }

}
