package com.garvato.modelio.api.model.uml.behavior.communication;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass CommunicationChannel.
 */
@UMLMetaclassName("CommunicationChannel")
public interface ICommunicationChannel extends IModelElement {
    public final static String MetaclassName = "CommunicationChannel";

	/**
	 * Gets the element linked to this element by the association named Channel.
	 * @return the related ILink.
	 */
	public ILink getChannel();

	/**
	 * Unlike the add and remove methods, this setter accepts null. It is passed as metaclass id 0
	 * with zero hid and lid instead of a reference to a link.
	 */
	public void setChannel(ILink channel);

	/**
	 * Gets the element linked to this element by the association named Start.
	 * @return the related ICommunicationNode.
	 */
	public ICommunicationNode getStart();

	/**
	 * Null handling is the same as in setChannel: the triple 0, 0L, 0L is sent in place of a node.
	 */
	public void setStart(ICommunicationNode start);

	/**
	 * Gets the element linked to this element by the association named End.
	 * @return the related ICommunicationNode.
	 */
	public ICommunicationNode getEnd();

	/**
	 * Sets the element linked to this element by the association named End.
	 * @param end the element to link to this element.
	 */
	public void setEnd(ICommunicationNode end);

	/**
	 * The message is sent to the native side as its metaclass id, hid and lid, not as an object.
	 * Null is refused here, before any native call.
	 */
	public void addInvertedMessage(ICommunicationMessage element);

	/**
	 * Returns the number of elements contained in the element InvertedMessage.
	 * @return the number of elements.
	 */
	public int cardInvertedMessage();

	/**
	 * filterClass is first turned into a metaclass id. Any exception from that lookup is rethrown
	 * as IllegalArgumentException with the original as cause, and no native call is made.
	 */
	public int cardInvertedMessage(Class<? extends ICommunicationMessage> filterClass);

	/**
	 * The native array goes through Arrays.asList before reaching ObList. The filtered overload
	 * below passes the array directly instead.
	 */
	public ObList<ICommunicationMessage> getInvertedMessage();

	/**
	 * Get the list of elements contained in the element InvertedMessage that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ICommunicationMessage> ObList<T> getInvertedMessage(Class<T> filterClass);

	/**
	 * Sent messages follow the same triple passing and null rule as inverted messages, but use
	 * their own native methods.
	 */
	public void addSentMessage(ICommunicationMessage element);

	/**
	 * Returns the number of elements contained in the element SentMessage.
	 * @return the number of elements.
	 */
	public int cardSentMessage();

	/**
	 * Same lookup rule as cardInvertedMessage(Class): a failed lookup becomes
	 * IllegalArgumentException and nothing is counted.
	 */
	public int cardSentMessage(Class<? extends ICommunicationMessage> filterClass);

	/**
	 * Gets the list of elements contained in the element SentMessage.
	 * @return an ObList of elements.
	 */
	public ObList<ICommunicationMessage> getSentMessage();

	/**
	 * Get the list of elements contained in the element SentMessage that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ICommunicationMessage> ObList<T> getSentMessage(Class<T> filterClass);

}
