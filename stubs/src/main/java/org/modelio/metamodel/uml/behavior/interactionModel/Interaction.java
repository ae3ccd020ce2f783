/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.interactionModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.interactionModel;

import java.util.List;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;

/**
 * Metaclass Interaction.
 */
public interface Interaction extends Behavior {
    List<Lifeline> getOwnedLine();
}
