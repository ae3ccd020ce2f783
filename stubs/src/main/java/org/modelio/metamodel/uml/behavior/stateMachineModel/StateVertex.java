/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.stateMachineModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.stateMachineModel;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass StateVertex.
 */
public interface StateVertex extends UmlModelElement {
    Region getParent();

    void setParent(Region value);
}
