package com.garvato.modelio.api.model.uml.behavior.common;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptSignalAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IDataFlow;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Signal.
 */
@UMLMetaclassName("Signal")
public interface ISignal extends IGeneralClass {
    public final static String MetaclassName = "Signal";

	/**
	 * Read from the native side on every call with nothing cached here. Two reads can differ if
	 * the model changed in between.
	 */
	public boolean isEvent();

	/**
	 * Written through at once; there is no local copy to keep in step.
	 */
	public void setEvent(boolean value);

	/**
	 * Gets the value of the flag Exception.
	 * @return the value of the flag.
	 */
	public boolean isException();

	/**
	 * Sets the flag Exception.
	 * @param value the value to assign to the flag.
	 */
	public void setException(boolean value);

	/**
	 * Associate this element to another element by adding it in the element EOccurence.
	 * @param element any element that can be cast to the type IEvent
	 */
	public void addEOccurence(IEvent element);

	/**
	 * Counted on the native side without building the array that getEOccurence returns.
	 */
	public int cardEOccurence();

	/**
	 * Returns the number of elements contained in the element EOccurence that inherit a given type.
	 * @param element a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardEOccurence(Class<? extends IEvent> element);

	/**
	 * Gets the list of elements contained in the element EOccurence.
	 * @return an ObList of elements.
	 */
	public ObList<IEvent> getEOccurence();

	/**
	 * Get the list of elements contained in the element EOccurence that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IEvent> ObList<T> getEOccurence(Class<T> filter);

	/**
	 * Removes the given element from the element EOccurence.
	 * @param element an element contained in EOccurence.
	 */
	public void removeEOccurence(IEvent element);

	/**
	 * Associate this element to another element by adding it in the element Sends.
	 * @param element any element that can be cast to the type ITransition
	 */
	public void addSends(ITransition element);

	/**
	 * Returns the number of elements contained in the element Sends.
	 * @return the number of elements.
	 */
	public int cardSends();

	/**
	 * Returns the number of elements contained in the element Sends that inherit a given type.
	 * @param element a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardSends(Class<? extends ITransition> element);

	/**
	 * Gets the list of elements contained in the element Sends.
	 * @return an ObList of elements.
	 */
	public ObList<ITransition> getSends();

	/**
	 * Get the list of elements contained in the element Sends that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ITransition> ObList<T> getSends(Class<T> filter);

	/**
	 * Removes the given element from the element Sends.
	 * @param element an element contained in Sends.
	 */
	public void removeSends(ITransition element);

	/**
	 * Gets the element linked to this element by the association named PBase.
	 * @return the related IParameter.
	 */
	public IParameter getPBase();

	/**
	 * Sets the element linked to this element by the association named PBase.
	 * @param value the element to link to this element.
	 */
	public void setPBase(IParameter value);

	/**
	 * Gets the element linked to this element by the association named OBase.
	 * @return the related IOperation.
	 */
	public IOperation getOBase();

	/**
	 * Sets the element linked to this element by the association named OBase.
	 * @param value the element to link to this element.
	 */
	public void setOBase(IOperation value);

	/**
	 * Gets the element linked to this element by the association named Base.
	 * @return the related IGeneralClass.
	 */
	public IGeneralClass getBase();

	/**
	 * Sets the element linked to this element by the association named Base.
	 * @param value the element to link to this element.
	 */
	public void setBase(IGeneralClass value);

	/**
	 * Associate this element to another element by adding it in the element DOccurence.
	 * @param element any element that can be cast to the type IDataFlow
	 */
	public void addDOccurence(IDataFlow element);

	/**
	 * Returns the number of elements contained in the element DOccurence.
	 * @return the number of elements.
	 */
	public int cardDOccurence();

	/**
	 * Returns the number of elements contained in the element DOccurence that inherit a given type.
	 * @param element a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDOccurence(Class<? extends IDataFlow> element);

	/**
	 * Gets the list of elements contained in the element DOccurence.
	 * @return an ObList of elements.
	 */
	public ObList<IDataFlow> getDOccurence();

	/**
	 * Get the list of elements contained in the element DOccurence that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IDataFlow> ObList<T> getDOccurence(Class<T> filter);

	/**
	 * Removes the given element from the element DOccurence.
	 * @param element an element contained in DOccurence.
	 */
	public void removeDOccurence(IDataFlow element);

	/**
	 * Gets the element linked to this element by the association named BrowseBase.
	 * @return the related IModelElement.
	 */
	public IModelElement getBrowseBase();

	/**
	 * Sets the element linked to this element by the association named BrowseBase.
	 * @param value the element to link to this element.
	 */
	public void setBrowseBase(IModelElement value);

	/**
	 * Associate this element to another element by adding it in the element Sender.
	 * @param element any element that can be cast to the type ISendSignalAction
	 */
	public void addSender(ISendSignalAction element);

	/**
	 * Returns the number of elements contained in the element Sender.
	 * @return the number of elements.
	 */
	public int cardSender();

	/**
	 * Returns the number of elements contained in the element Sender that inherit a given type.
	 * @param element a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardSender(Class<? extends ISendSignalAction> element);

	/**
	 * Gets the list of elements contained in the element Sender.
	 * @return an ObList of elements.
	 */
	public ObList<ISendSignalAction> getSender();

	/**
	 * Get the list of elements contained in the element Sender that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ISendSignalAction> ObList<T> getSender(Class<T> filter);

	/**
	 * Removes the given element from the element Sender.
	 * @param element an element contained in Sender.
	 */
	public void removeSender(ISendSignalAction element);

	/**
	 * Associate this element to another element by adding it in the element Usage.
	 * @param element any element that can be cast to the type IMessage
	 */
	public void addUsage(IMessage element);

	/**
	 * Returns the number of elements contained in the element Usage.
	 * @return the number of elements.
	 */
	public int cardUsage();

	/**
	 * Returns the number of elements contained in the element Usage that inherit a given type.
	 * @param element a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardUsage(Class<? extends IMessage> element);

	/**
	 * Gets the list of elements contained in the element Usage.
	 * @return an ObList of elements.
	 */
	public ObList<IMessage> getUsage();

	/**
	 * Get the list of elements contained in the element Usage that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IMessage> ObList<T> getUsage(Class<T> filter);

	/**
	 * Removes the given element from the element Usage.
	 * @param element an element contained in Usage.
	 */
	public void removeUsage(IMessage element);

	/**
	 * Associate this element to another element by adding it in the element Receiver.
	 * @param element any element that can be cast to the type IAcceptSignalAction
	 */
	public void addReceiver(IAcceptSignalAction element);

	/**
	 * Returns the number of elements contained in the element Receiver.
	 * @return the number of elements.
	 */
	public int cardReceiver();

	/**
	 * Returns the number of elements contained in the element Receiver that inherit a given type.
	 * @param element a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardReceiver(Class<? extends IAcceptSignalAction> element);

	/**
	 * Gets the list of elements contained in the element Receiver.
	 * @return an ObList of elements.
	 */
	public ObList<IAcceptSignalAction> getReceiver();

	/**
	 * Get the list of elements contained in the element Receiver that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IAcceptSignalAction> ObList<T> getReceiver(Class<T> filter);

	/**
	 * Removes the given element from the element Receiver.
	 * @param element an element contained in Receiver.
	 */
	public void removeReceiver(IAcceptSignalAction element);

	/**
	 * Associate this element to another element by adding it in the element CommunicationUsage.
	 * @param element any element that can be cast to the type ICommunicationMessage
	 */
	public void addCommunicationUsage(ICommunicationMessage element);

	/**
	 * Returns the number of elements contained in the element CommunicationUsage.
	 * @return the number of elements.
	 */
	public int cardCommunicationUsage();

	/**
	 * Returns the number of elements contained in the element CommunicationUsage that inherit a given type.
	 * @param element a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardCommunicationUsage(Class<? extends ICommunicationMessage> element);

	/**
	 * Gets the list of elements contained in the element CommunicationUsage.
	 * @return an ObList of elements.
	 */
	public ObList<ICommunicationMessage> getCommunicationUsage();

	/**
	 * Get the list of elements contained in the element CommunicationUsage that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ICommunicationMessage> ObList<T> getCommunicationUsage(Class<T> filter);

	/**
	 * Removes the given element from the element CommunicationUsage.
	 * @param element an element contained in CommunicationUsage.
	 */
	public void removeCommunicationUsage(ICommunicationMessage element);
}
