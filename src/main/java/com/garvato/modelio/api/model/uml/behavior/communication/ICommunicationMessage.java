/*
 * Declares the model view of a message in a communication interaction. It holds two strings,
 * argument and sequence, and a sort drawn from the interaction package's ObMessageSortEnum. It
 * links to one invoked operation, one signal signature and two channels, direct and inverted, and
 * to many realized information flows that can be added, removed, counted and listed, with count
 * and list narrowable by subtype. The channel side appears in ICommunicationChannel as
 * getSentMessage and getInvertedMessage, both typed to this interface. Unlike IMessage, it has no
 * kind of message and no send or receive event.
 */
package com.garvato.modelio.api.model.uml.behavior.communication;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObMessageSortEnum;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass CommunicationMessage.
 */
@UMLMetaclassName("CommunicationMessage")
public interface ICommunicationMessage extends IModelElement {
    /**
     * Repeats the annotation's name, which is CommunicationMessage and not the Message name that
     * IMessage carries, although most members here match that interface.
     */
    public final static String MetaclassName = "CommunicationMessage";

	/**
	 * @hidden
	 */
	public String getArgument();

	/**
	 * @hidden
	 */
	public void setArgument(String value);

	/**
	 * @hidden
	 */
	public String getSequence();

	/**
	 * @hidden
	 */
	public void setSequence(String value);

	/**
	 * @hidden
	 */
	public ObMessageSortEnum getSortOfMessage();

	/**
	 * @hidden
	 */
	public void setSortOfMessage(ObMessageSortEnum value);

	/**
	 * @hidden
	 */
	public IOperation getInvoked();

	/**
	 * @hidden
	 */
	public void setInvoked(IOperation value);

	/**
	 * @hidden
	 */
	public void addRealizedInformationFlow(IInformationFlow element);

	/**
	 * @hidden
	 */
	public int cardRealizedInformationFlow();

	/**
	 * @hidden
	 */
	public int cardRealizedInformationFlow(Class<? extends IInformationFlow> filterClass);

	/**
	 * @hidden
	 */
	public ObList<IInformationFlow> getRealizedInformationFlow();

	/**
	 * @hidden
	 */
	public <T extends IInformationFlow> ObList<T> getRealizedInformationFlow(Class<T> filterClass);

	/**
	 * @hidden
	 */
	public void removeRealizedInformationFlow(IInformationFlow element);

	/**
	 * @hidden
	 */
	public ICommunicationChannel getInvertedChannel();

	/**
	 * @hidden
	 */
	public void setInvertedChannel(ICommunicationChannel value);

	/**
	 * @hidden
	 */
	public ICommunicationChannel getChannel();

	/**
	 * @hidden
	 */
	public void setChannel(ICommunicationChannel value);

	/**
	 * @hidden
	 */
	public ISignal getSignalSignature();

	/**
	 * @hidden
	 */
	public void setSignalSignature(ISignal value);
}
