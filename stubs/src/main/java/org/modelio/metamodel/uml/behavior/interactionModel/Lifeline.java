/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.interactionModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.interactionModel;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Instance;

/**
 * Metaclass Lifeline.
 */
public interface Lifeline extends UmlModelElement {
    Instance getRepresented();

    void setRepresented(Instance value);

    Interaction getOwner();

    void setOwner(Interaction value);
}
