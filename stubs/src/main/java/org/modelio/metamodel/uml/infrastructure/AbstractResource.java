/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

/**
 * Metaclass AbstractResource.
 */
public interface AbstractResource extends ModelElement {
}
