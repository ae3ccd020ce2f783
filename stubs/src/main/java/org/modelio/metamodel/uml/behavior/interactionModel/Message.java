/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.interactionModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.interactionModel;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass Message.
 */
public interface Message extends UmlModelElement {
    void setKindOfMessage(MessageKind value);

    void setSortOfMessage(MessageSort value);
}
