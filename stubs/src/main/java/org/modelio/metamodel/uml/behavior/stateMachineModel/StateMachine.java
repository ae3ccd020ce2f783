/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.stateMachineModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.stateMachineModel;

import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;

/**
 * Metaclass StateMachine.
 */
public interface StateMachine extends Behavior {
    Region getTop();

    void setTop(Region value);
}
