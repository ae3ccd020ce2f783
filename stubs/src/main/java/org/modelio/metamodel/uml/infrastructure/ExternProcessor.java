/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

/**
 * Metaclass ExternProcessor.
 */
public interface ExternProcessor extends Element {
    String getClassName();

    void setClassName(String value);
}
