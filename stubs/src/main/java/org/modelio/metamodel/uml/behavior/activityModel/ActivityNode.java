/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.activityModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.activityModel;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass ActivityNode.
 */
public interface ActivityNode extends UmlModelElement {
    Activity getOwner();

    void setOwner(Activity value);
}
