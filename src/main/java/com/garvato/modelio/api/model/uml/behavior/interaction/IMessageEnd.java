package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * One of the ends of a message, which could be either the sendEvent or receivedEvent.
 */
@UMLMetaclassName(IMessageEnd.MetaclassName)
public interface IMessageEnd extends IOccurrenceSpecification {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "MessageEnd";

    /**
     * Provides the Message referred by this end.
     * 
     * @return the CMessage referring to this end, or null if none.
     */

    public IMessage getSentMessage();

    /**
     * Sets the attribute.
     * 
     * @param message
     *            the CMessage
     */

    public void setSentMessage(IMessage message);

    /**
     * Provides the Message referred by this end.
     * 
     * @return the CMessage referring to this end, or null if none.
     */

    public IMessage getReceivedMessage();

    /**
     * Sets the attribute.
     * 
     * @param message
     *            the CMessage
     */

    public void setReceivedMessage(IMessage message);

}
