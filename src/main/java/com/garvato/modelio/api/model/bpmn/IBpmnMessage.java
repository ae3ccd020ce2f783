/*
 * Describes a message as a root element with an ItemRef to an item definition, a UML Type and
 * InState, and six many-valued lists. The lists hold senders, receivers, message event
 * definitions, message flows, and operations in the InputMessage and OutputMessage lists. Every
 * list follows the same six-method shape. Add and remove change the list, the two card overloads
 * return int counts, and the two get overloads return it as an ObList, optionally narrowed by a
 * Class filter.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnMessage.MetaclassName)
public interface IBpmnMessage extends IBpmnRootElement {

	public static final String MetaclassName = "BpmnMessage";

	/**
	 * Typed by IBpmnItemDefinition, which in turn declares a TypedMessage list of IBpmnMessage.
	 */
	public IBpmnItemDefinition getItemRef();

	public void setItemRef(IBpmnItemDefinition value);

	/**
	 * Sender holds only IBpmnSendTask and Receiver only IBpmnReceiveTask, so a task of another
	 * type cannot be added to either list.
	 */
	public void addSender(IBpmnSendTask value);

	public int cardSender();

	public int cardSender(java.lang.Class<? extends IBpmnSendTask> filter);

	public ObList<IBpmnSendTask> getSender();

	public <T extends IBpmnSendTask> ObList<T> getSender(java.lang.Class<T> filter);

	public void removeSender(IBpmnSendTask value);

	public void addReceiver(IBpmnReceiveTask value);

	public int cardReceiver();

	public int cardReceiver(java.lang.Class<? extends IBpmnReceiveTask> filter);

	public ObList<IBpmnReceiveTask> getReceiver();

	public <T extends IBpmnReceiveTask> ObList<T> getReceiver(java.lang.Class<T> filter);

	public void removeReceiver(IBpmnReceiveTask value);

	/**
	 * Element type IBpmnMessageEventDefinition, whose getMessageRef returns IBpmnMessage.
	 */
	public void addEventDefinition(IBpmnMessageEventDefinition value);

	public int cardEventDefinition();

	public int cardEventDefinition(java.lang.Class<? extends IBpmnMessageEventDefinition> filter);

	public ObList<IBpmnMessageEventDefinition> getEventDefinition();

	public <T extends IBpmnMessageEventDefinition> ObList<T> getEventDefinition(java.lang.Class<T> filter);

	public void removeEventDefinition(IBpmnMessageEventDefinition value);

	/**
	 * Element type IBpmnMessageFlow, whose getMessageRef also returns IBpmnMessage.
	 */
	public void addMessageFlow(IBpmnMessageFlow value);

	public int cardMessageFlow();

	public int cardMessageFlow(java.lang.Class<? extends IBpmnMessageFlow> filter);

	public ObList<IBpmnMessageFlow> getMessageFlow();

	public <T extends IBpmnMessageFlow> ObList<T> getMessageFlow(java.lang.Class<T> filter);

	public void removeMessageFlow(IBpmnMessageFlow value);

	/**
	 * InputMessage and OutputMessage both hold IBpmnOperation values. The method name alone
	 * decides which list a call reads or changes.
	 */
	public void addInputMessage(IBpmnOperation value);

	public int cardInputMessage();

	public int cardInputMessage(java.lang.Class<? extends IBpmnOperation> filter);

	public ObList<IBpmnOperation> getInputMessage();

	public <T extends IBpmnOperation> ObList<T> getInputMessage(java.lang.Class<T> filter);

	public void removeInputMessage(IBpmnOperation value);

	public void addOutputMessage(IBpmnOperation value);

	public int cardOutputMessage();

	public int cardOutputMessage(java.lang.Class<? extends IBpmnOperation> filter);

	public ObList<IBpmnOperation> getOutputMessage();

	public <T extends IBpmnOperation> ObList<T> getOutputMessage(java.lang.Class<T> filter);

	public void removeOutputMessage(IBpmnOperation value);

	/**
	 * The same Type and InState pair as IBpmnItemAwareElement, pointing to IGeneralClass and
	 * IState in the UML model.
	 */
	public IGeneralClass getType();

	public void setType(IGeneralClass value);

	public IState getInState();

	public void setInState(IState value);

}
