/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.stateMachineModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.stateMachineModel;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass Region.
 */
public interface Region extends UmlModelElement {
    List<StateVertex> getSub();
}
