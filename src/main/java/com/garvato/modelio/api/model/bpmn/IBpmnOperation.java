/*
 * Declares the accessors for a BPMN operation element. It has single references to an in message,
 * an out message, an implementing UML operation and an owning interface. It also has four
 * collections, each with add, card, get and remove methods: receiving tasks, calling service
 * tasks, message event definitions and sending tasks.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnOperation")
public interface IBpmnOperation extends IBpmnBaseElement {
	String MetaclassName = "BpmnOperation";

	public IBpmnMessage getInMessageRef();

	public void setInMessageRef(IBpmnMessage point);

	public IBpmnMessage getOutMessageRef();

	public void setOutMessageRef(IBpmnMessage point);

	/**
	 * The implementation reference is a UML static IOperation from another package, written fully
	 * qualified. It is a different type from the BPMN operation declared here.
	 */
	public com.garvato.modelio.api.model.uml.statik.IOperation getImplementationRef();

	public void setImplementationRef(com.garvato.modelio.api.model.uml.statik.IOperation point);

	/**
	 * Receivers are receive tasks. The Class overloads of card and get take a subtype of
	 * IBpmnReceiveTask, and get returns an ObList typed to that subtype.
	 */
	public void addReceiver(IBpmnReceiveTask receiver);

	public int cardReceiver();

	public int cardReceiver(Class<? extends IBpmnReceiveTask> descClass);

	public ObList<IBpmnReceiveTask> getReceiver();

	public <T extends IBpmnReceiveTask> ObList<T> getReceiver(Class<T> descClass);

	public void removeReceiver(IBpmnReceiveTask receiver);

	/**
	 * Callers are service tasks. IBpmnServiceTask in this package declares getOperationRef, which
	 * returns this type.
	 */
	public void addCaller(IBpmnServiceTask caller);

	public int cardCaller();

	public int cardCaller(Class<? extends IBpmnServiceTask> descClass);

	public ObList<IBpmnServiceTask> getCaller();

	public <T extends IBpmnServiceTask> ObList<T> getCaller(Class<T> descClass);

	public void removeCaller(IBpmnServiceTask caller);

	public IBpmnInterface getBpmnInterfaceRef();

	public void setBpmnInterfaceRef(IBpmnInterface point);

	/**
	 * Only message event definitions are accepted here, not the general event definition type.
	 */
	public void addEventDefinition(IBpmnMessageEventDefinition eventDefinition);

	public int cardEventDefinition();

	public int cardEventDefinition(Class<? extends IBpmnMessageEventDefinition> descClass);

	public ObList<IBpmnMessageEventDefinition> getEventDefinition();

	public <T extends IBpmnMessageEventDefinition> ObList<T> getEventDefinition(Class<T> descClass);

	public void removeEventDefinition(IBpmnMessageEventDefinition eventDefinition);

	/**
	 * Senders are send tasks, kept in a collection separate from receivers and callers.
	 */
	public void addSender(IBpmnSendTask sender);

	public int cardSender();

	public int cardSender(Class<? extends IBpmnSendTask> descClass);

	public ObList<IBpmnSendTask> getSender();

	public <T extends IBpmnSendTask> ObList<T> getSender(Class<T> descClass);

	public void removeSender(IBpmnSendTask sender);

}
