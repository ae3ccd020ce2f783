/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.mmextensions.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.mmextensions.infrastructure;

/**
 * Thrown when a metamodel extension (stereotype, tag type, note type...) is not found.
 */
public class ExtensionNotFoundException extends org.modelio.metamodel.factory.ExtensionNotFoundException {
    private static final long serialVersionUID = 1L;

    public ExtensionNotFoundException(String message) {
        super(message);
    }
}
