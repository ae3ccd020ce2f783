package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.model.bpmn.IBpmnDataState;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass State.
 */
@UMLMetaclassName("State")
public interface IState extends IStateVertex {
    public final static String MetaclassName = "State";

	/**
	 * Associate this element to another element by adding it in the element Connection.
	 * @param element any element that can be cast to the type IConnectionPointReference
	 */
	public void addConnection(IConnectionPointReference element);

	/**
	 * Returns the number of elements contained in the element Connection.
	 * @return the number of elements.
	 */
	public int cardConnection();

	/**
	 * Counts only the Connection links whose metaclass matches elementClass, without building a
	 * list. Any failure to resolve the class to a metaclass id is rethrown as
	 * IllegalArgumentException with the original as cause, checked or unchecked. A bad filter
	 * class therefore always surfaces as one exception type.
	 */
	public int cardConnection(Class<? extends IConnectionPointReference> elementClass);

	/**
	 * Gets the list of elements contained in the element Connection.
	 * @return an ObList of elements.
	 */
	public ObList<IConnectionPointReference> getConnection();

	/**
	 * Get the list of elements contained in the element Connection that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IConnectionPointReference> ObList<T> getConnection(Class<T> elementClass);

	/**
	 * Removes the given element from the element Connection.
	 * @param element an element contained in Connection.
	 */
	public void removeConnection(IConnectionPointReference element);

	/**
	 * Associate this element to another element by adding it in the element Deffered.
	 * @param element any element that can be cast to the type IEvent
	 */
	public void addDeffered(IEvent element);

	/**
	 * Returns the number of elements contained in the element Deffered.
	 * @return the number of elements.
	 */
	public int cardDeffered();

	/**
	 * Returns the number of elements contained in the element Deffered that inherit a given type.
	 * @param elementClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDeffered(Class<? extends IEvent> elementClass);

	/**
	 * Gets the list of elements contained in the element Deffered.
	 * @return an ObList of elements.
	 */
	public ObList<IEvent> getDeffered();

	/**
	 * Get the list of elements contained in the element Deffered that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IEvent> ObList<T> getDeffered(Class<T> elementClass);

	/**
	 * Removes the given element from the element Deffered.
	 * @param element an element contained in Deffered.
	 */
	public void removeDeffered(IEvent element);

	/**
	 * Associate this element to another element by adding it in the element Internal.
	 * @param element any element that can be cast to the type IInternalTransition
	 */
	public void addInternal(IInternalTransition element);

	/**
	 * Returns the number of elements contained in the element Internal.
	 * @return the number of elements.
	 */
	public int cardInternal();

	/**
	 * Returns the number of elements contained in the element Internal that inherit a given type.
	 * @param elementClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardInternal(Class<? extends IInternalTransition> elementClass);

	/**
	 * Gets the list of elements contained in the element Internal.
	 * @return an ObList of elements.
	 */
	public ObList<IInternalTransition> getInternal();

	/**
	 * Get the list of elements contained in the element Internal that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IInternalTransition> ObList<T> getInternal(Class<T> elementClass);

	/**
	 * Removes the given element from the element Internal.
	 * @param element an element contained in Internal.
	 */
	public void removeInternal(IInternalTransition element);

	/**
	 * Associate this element to another element by adding it in the element OwnedRegion.
	 * @param element any element that can be cast to the type IRegion
	 */
	public void addOwnedRegion(IRegion element);

	/**
	 * Returns the number of elements contained in the element OwnedRegion.
	 * @return the number of elements.
	 */
	public int cardOwnedRegion();

	/**
	 * Returns the number of elements contained in the element OwnedRegion that inherit a given type.
	 * @param elementClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardOwnedRegion(Class<? extends IRegion> elementClass);

	/**
	 * Gets the list of elements contained in the element OwnedRegion.
	 * @return an ObList of elements.
	 */
	public ObList<IRegion> getOwnedRegion();

	/**
	 * Get the list of elements contained in the element OwnedRegion that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IRegion> ObList<T> getOwnedRegion(Class<T> elementClass);

	/**
	 * Removes the given element from the element OwnedRegion.
	 * @param element an element contained in OwnedRegion.
	 */
	public void removeOwnedRegion(IRegion element);

	/**
	 * Gets the element linked to this element by the association named SubMachine.
	 * @return the related IStateMachine.
	 */
	public IStateMachine getSubMachine();

	/**
	 * Null is accepted here, unlike every add and remove method in this class. It is not rejected
	 * but sent to the native side as target class id 0 with hid 0 and lid 0. Any other value is
	 * sent as its own metaclass id, hid and lid.
	 */
	public void setSubMachine(IStateMachine element);

	/**
	 * Associate this element to another element by adding it in the element RequiredStateOf.
	 * @param element any element that can be cast to the type IObjectNode
	 */
	public void addRequiredStateOf(IObjectNode element);

	/**
	 * Returns the number of elements contained in the element RequiredStateOf.
	 * @return the number of elements.
	 */
	public int cardRequiredStateOf();

	/**
	 * Returns the number of elements contained in the element RequiredStateOf that inherit a given type.
	 * @param elementClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRequiredStateOf(Class<? extends IObjectNode> elementClass);

	/**
	 * Gets the list of elements contained in the element RequiredStateOf.
	 * @return an ObList of elements.
	 */
	public ObList<IObjectNode> getRequiredStateOf();

	/**
	 * Get the list of elements contained in the element RequiredStateOf that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IObjectNode> ObList<T> getRequiredStateOf(Class<T> elementClass);

	/**
	 * Removes the given element from the element RequiredStateOf.
	 * @param element an element contained in RequiredStateOf.
	 */
	public void removeRequiredStateOf(IObjectNode element);

	/**
	 * Associate this element to another element by adding it in the element EntryPoint.
	 * @param element any element that can be cast to the type IEntryPointPseudoState
	 */
	public void addEntryPoint(IEntryPointPseudoState element);

	/**
	 * Returns the number of elements contained in the element EntryPoint.
	 * @return the number of elements.
	 */
	public int cardEntryPoint();

	/**
	 * Returns the number of elements contained in the element EntryPoint that inherit a given type.
	 * @param elementClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardEntryPoint(Class<? extends IEntryPointPseudoState> elementClass);

	/**
	 * Gets the list of elements contained in the element EntryPoint.
	 * @return an ObList of elements.
	 */
	public ObList<IEntryPointPseudoState> getEntryPoint();

	/**
	 * Get the list of elements contained in the element EntryPoint that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IEntryPointPseudoState> ObList<T> getEntryPoint(Class<T> elementClass);

	/**
	 * Removes the given element from the element EntryPoint.
	 * @param element an element contained in EntryPoint.
	 */
	public void removeEntryPoint(IEntryPointPseudoState element);

	/**
	 * Associate this element to another element by adding it in the element ExitPoint.
	 * @param element any element that can be cast to the type IExitPointPseudoState
	 */
	public void addExitPoint(IExitPointPseudoState element);

	/**
	 * Returns the number of elements contained in the element ExitPoint.
	 * @return the number of elements.
	 */
	public int cardExitPoint();

	/**
	 * Returns the number of elements contained in the element ExitPoint that inherit a given type.
	 * @param elementClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardExitPoint(Class<? extends IExitPointPseudoState> elementClass);

	/**
	 * Gets the list of elements contained in the element ExitPoint.
	 * @return an ObList of elements.
	 */
	public ObList<IExitPointPseudoState> getExitPoint();

	/**
	 * Get the list of elements contained in the element ExitPoint that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IExitPointPseudoState> ObList<T> getExitPoint(Class<T> elementClass);

	/**
	 * Removes the given element from the element ExitPoint.
	 * @param element an element contained in ExitPoint.
	 */
	public void removeExitPoint(IExitPointPseudoState element);

	/**
	 * Associate this element to another element by adding it in the element BpmnDataStateRefs.
	 * @param element any element that can be cast to the type IBpmnDataState
	 */
	public void addBpmnDataStateRefs(IBpmnDataState element);

	/**
	 * Returns the number of elements contained in the element BpmnDataStateRefs.
	 * @return the number of elements.
	 */
	public int cardBpmnDataStateRefs();

	/**
	 * Returns the number of elements contained in the element BpmnDataStateRefs that inherit a given type.
	 * @param elementClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardBpmnDataStateRefs(Class<? extends IBpmnDataState> elementClass);

	/**
	 * Gets the list of elements contained in the element BpmnDataStateRefs.
	 * @return an ObList of elements.
	 */
	public ObList<IBpmnDataState> getBpmnDataStateRefs();

	/**
	 * Get the list of elements contained in the element BpmnDataStateRefs that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IBpmnDataState> ObList<T> getBpmnDataStateRefs(Class<T> elementClass);

	/**
	 * Removes the given element from the element BpmnDataStateRefs.
	 * @param element an element contained in BpmnDataStateRefs.
	 */
	public void removeBpmnDataStateRefs(IBpmnDataState element);

	/**
	 * Associate this element to another element by adding it in the element RequiredStateOfBpmnItem.
	 * @param element any element that can be cast to the type IBpmnItemAwareElement
	 */
	public void addRequiredStateOfBpmnItem(IBpmnItemAwareElement element);

	/**
	 * Returns the number of elements contained in the element RequiredStateOfBpmnItem.
	 * @return the number of elements.
	 */
	public int cardRequiredStateOfBpmnItem();

	/**
	 * Returns the number of elements contained in the element RequiredStateOfBpmnItem that inherit a given type.
	 * @param elementClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRequiredStateOfBpmnItem(Class<? extends IBpmnItemAwareElement> elementClass);

	/**
	 * Gets the list of elements contained in the element RequiredStateOfBpmnItem.
	 * @return an ObList of elements.
	 */
	public ObList<IBpmnItemAwareElement> getRequiredStateOfBpmnItem();

	/**
	 * Get the list of elements contained in the element RequiredStateOfBpmnItem that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IBpmnItemAwareElement> ObList<T> getRequiredStateOfBpmnItem(Class<T> elementClass);

	/**
	 * Removes the given element from the element RequiredStateOfBpmnItem.
	 * @param element an element contained in RequiredStateOfBpmnItem.
	 */
	public void removeRequiredStateOfBpmnItem(IBpmnItemAwareElement element);

	/**
	 * Associate this element to another element by adding it in the element RequiredStateOfBpmnMessage.
	 * @param element any element that can be cast to the type IBpmnMessage
	 */
	public void addRequiredStateOfBpmnMessage(IBpmnMessage element);

	/**
	 * Returns the number of elements contained in the element RequiredStateOfBpmnMessage.
	 * @return the number of elements.
	 */
	public int cardRequiredStateOfBpmnMessage();

	/**
	 * Returns the number of elements contained in the element RequiredStateOfBpmnMessage that inherit a given type.
	 * @param elementClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRequiredStateOfBpmnMessage(Class<? extends IBpmnMessage> elementClass);

	/**
	 * Gets the list of elements contained in the element RequiredStateOfBpmnMessage.
	 * @return an ObList of elements.
	 */
	public ObList<IBpmnMessage> getRequiredStateOfBpmnMessage();

	/**
	 * Get the list of elements contained in the element RequiredStateOfBpmnMessage that inherit a given type.
	 * @param elementClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IBpmnMessage> ObList<T> getRequiredStateOfBpmnMessage(Class<T> elementClass);

	/**
	 * Removes the given element from the element RequiredStateOfBpmnMessage.
	 * @param element an element contained in RequiredStateOfBpmnMessage.
	 */
	public void removeRequiredStateOfBpmnMessage(IBpmnMessage element);
}
