/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.activityModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.activityModel;

import org.modelio.metamodel.uml.behavior.commonBehaviors.BehaviorParameter;

/**
 * Metaclass ActivityParameterNode.
 */
public interface ActivityParameterNode extends ActivityNode {
    void setRepresentedRealParameter(BehaviorParameter value);
}
