package com.garvato.modelio.api.utils.exceptions;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * The Class ReadOnlyElementException Thrown when illegal manipulation of a
 * {@link IElement} is attempted.
 */
public class ReadOnlyElementException extends InvalidModelManipulationException {

    /**
     * May be null, since every constructor stores its argument unchecked. It is not final, but
     * only the constructors assign it.
     */
    private IElement element = null;
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new read only element exception.
     * 
     * @param element
     *            the element
     */
    public ReadOnlyElementException(IElement element) {
        // Leaves the message null, so the element is the only context this exception carries.
        super();
        this.element = element;
    }

    /**
     * Instantiates a new read only element exception.
     * 
     * @param element
     *            the element
     * @param s
     *            the detail message
     */
    public ReadOnlyElementException(IElement element, String s) {
        super(s);
        this.element = element;
    }

    /**
     * Instantiates a new read only element exception.
     * 
     * @param element
     *            the element
     * @param s
     *            the detail message
     * @param cause
     *            the cause
     */
    public ReadOnlyElementException(IElement element, String s, Throwable cause) {
        super(s, cause);
        this.element = element;
    }

    /**
     * Instantiates a new read only element exception.
     * 
     * @param element
     *            the element
     * @param cause
     *            the cause
     */
    public ReadOnlyElementException(IElement element, Throwable cause) {
        // The message comes from cause.toString(), or is null when cause is null.
        super(cause);
        this.element = element;
    }

    /**
     * Returns the element given at construction, which may be null.
     */
    public IElement getElement() {
        return element;
    }
}
