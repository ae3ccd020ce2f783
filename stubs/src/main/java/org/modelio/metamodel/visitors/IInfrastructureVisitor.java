/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.visitors): only the members that the parts call.
 */
package org.modelio.metamodel.visitors;

/**
 * Visitor of the infrastructure metaclasses; Element.accept calls the visit method of the element's metaclass.
 */
public interface IInfrastructureVisitor {
}
