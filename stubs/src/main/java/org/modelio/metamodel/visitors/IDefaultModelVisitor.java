/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.visitors): only the members that the parts call.
 */
package org.modelio.metamodel.visitors;

/**
 * Standard visitor whose visit methods go up to the visit method of the super metaclass.
 */
public interface IDefaultModelVisitor extends IModelVisitor, IDefaultInfrastructureVisitor {
}
