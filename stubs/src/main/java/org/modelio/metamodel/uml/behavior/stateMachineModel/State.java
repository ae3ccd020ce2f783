/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.stateMachineModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.stateMachineModel;

/**
 * Metaclass State.
 */
public interface State extends StateVertex {
}
