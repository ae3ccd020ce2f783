package com.garvato.modelio.api.utils.exceptions;

/**
 * The Class ObElementNotFoundException. Thrown when a leverage expected item
 * (like connected or connecting objects) does't exists
 */
public class ObElementNotFoundException extends RuntimeException {

    /**
     * Unchecked, so any method may throw it without declaring it. The version stays fixed so
     * serialized instances remain readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new ob element not found exception.
     */
    public ObElementNotFoundException() {
        super();
    }

    /**
     * Instantiates a new ob element not found exception.
     * 
     * @param s
     *            the detail message
     */
    public ObElementNotFoundException(String s) {
        super(s);
    }

    /**
     * Instantiates a new ob element not found exception.
     * 
     * @param s
     *            the detail message
     * @param cause
     *            the cause
     */
    public ObElementNotFoundException(String s, Throwable cause) {
        super(s, cause);
    }

    /**
     * Instantiates a new ob element not found exception.
     * 
     * @param cause
     *            the cause
     */
    public ObElementNotFoundException(Throwable cause) {
        // The detail message becomes cause.toString(), or stays null when cause is null.
        super(cause);
    }

}
