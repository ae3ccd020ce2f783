/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.factory): only the members that the parts call.
 */
package org.modelio.metamodel.factory;

/**
 * Thrown when a metamodel extension (stereotype, tag type, note type...) is not found.
 */
public class ExtensionNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public ExtensionNotFoundException(String message) {
        super(message);
    }
}
