/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.interactionModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.interactionModel;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass ExecutionOccurenceSpecification.
 */
public interface ExecutionOccurenceSpecification extends UmlModelElement {
    List<Lifeline> getCovered();

    void setEnclosingInteraction(Interaction value);

    void setSentMessage(Message value);

    void setReceivedMessage(Message value);
}
