/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.garvato.modelio.core.mdacs;

public class UnknownMdacException
        extends
            RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     * @param message error message
     */
    public UnknownMdacException(final String message) {
        super(message);
    }
    
}
