package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Message.
 */
@UMLMetaclassName("Message")
public interface IMessage extends IModelElement {
    public final static String MetaclassName = "Message";

	/**
	 * Gets the value of the attribute Argument.
	 * @return the returned value of the attribute.
	 */
	public String getArgument();

	/**
	 * Sets the value of the attribute Argument.
	 * @param value the value to assign to the attribute.
	 */
	public void setArgument(String value);

	/**
	 * Gets the value of the attribute KindOfMessage.
	 * @return the returned value of the attribute.
	 */
	public ObMessageKindEnum getKindOfMessage();

	/**
	 * Sets the value of the attribute KindOfMessage.
	 * @param value the value to assign to the attribute.
	 */
	public void setKindOfMessage(ObMessageKindEnum value);

	/**
	 * Gets the value of the attribute SortOfMessage.
	 * @return the returned value of the attribute.
	 */
	public ObMessageSortEnum getSortOfMessage();

	/**
	 * Sets the value of the attribute SortOfMessage.
	 * @param value the value to assign to the attribute.
	 */
	public void setSortOfMessage(ObMessageSortEnum value);

	/**
	 * Gets the element linked to this element by the association named Invoked.
	 * @return the related IOperation.
	 */
	public IOperation getInvoked();

	/**
	 * Null is accepted and sent as zero for the target's metaclass id, hid and lid.
	 * addRealizedInformationFlow and removeRealizedInformationFlow reject null instead.
	 */
	public void setInvoked(IOperation value);

	/**
	 * Associate this element to another element by adding it in the element RealizedInformationFlow.
	 * @param element any element that can be cast to the type IInformationFlow
	 */
	public void addRealizedInformationFlow(IInformationFlow element);

	/**
	 * Returns the number of elements contained in the element RealizedInformationFlow.
	 * @return the number of elements.
	 */
	public int cardRealizedInformationFlow();

	/**
	 * Returns the number of elements contained in the element RealizedInformationFlow that inherit a given type.
	 * @param metaClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRealizedInformationFlow(Class<? extends IInformationFlow> metaClass);

	/**
	 * Gets the list of elements contained in the element RealizedInformationFlow.
	 * @return an ObList of elements.
	 */
	public ObList<IInformationFlow> getRealizedInformationFlow();

	/**
	 * Get the list of elements contained in the element RealizedInformationFlow that inherit a given type.
	 * @param metaClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IInformationFlow> ObList<T> getRealizedInformationFlow(Class<T> metaClass);

	/**
	 * Removes the given element from the element RealizedInformationFlow.
	 * @param element an element contained in RealizedInformationFlow.
	 */
	public void removeRealizedInformationFlow(IInformationFlow element);

	/**
	 * Gets the element linked to this element by the association named ReceiveEvent.
	 * @return the related IMessageEnd.
	 */
	public IMessageEnd getReceiveEvent();

	/**
	 * Same null handling as setInvoked: zeros are passed instead of a reference.
	 */
	public void setReceiveEvent(IMessageEnd value);

	/**
	 * Gets the element linked to this element by the association named SendEvent.
	 * @return the related IMessageEnd.
	 */
	public IMessageEnd getSendEvent();

	/**
	 * Same null handling as setInvoked.
	 */
	public void setSendEvent(IMessageEnd value);

	/**
	 * Gets the element linked to this element by the association named SignalSignature.
	 * @return the related ISignal.
	 */
	public ISignal getSignalSignature();

	/**
	 * Same null handling as setInvoked.
	 */
	public void setSignalSignature(ISignal value);
}
