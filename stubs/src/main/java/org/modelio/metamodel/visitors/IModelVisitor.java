/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.visitors): only the members that the parts call.
 */
package org.modelio.metamodel.visitors;

/**
 * Visitor of the standard metaclasses.
 */
public interface IModelVisitor extends IInfrastructureVisitor {
}
