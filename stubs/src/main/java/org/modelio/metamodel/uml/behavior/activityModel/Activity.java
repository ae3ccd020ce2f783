/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.activityModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.activityModel;

import java.util.List;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;

/**
 * Metaclass Activity.
 */
public interface Activity extends Behavior {
    List<ActivityNode> getOwnedNode();
}
