/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.commonBehaviors): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.commonBehaviors;

import java.util.List;
import org.modelio.metamodel.uml.statik.Collaboration;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;

/**
 * Metaclass Behavior.
 */
public interface Behavior extends NameSpace {
    List<BehaviorParameter> getParameter();

    List<Collaboration> getOwnedCollaboration();

    void setOwnerOperation(Operation value);
}
