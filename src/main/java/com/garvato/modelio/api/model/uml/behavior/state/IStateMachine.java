package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass StateMachine.
 */
@UMLMetaclassName("StateMachine")
public interface IStateMachine extends IBehavior {
    public final static String MetaclassName = "StateMachine";

	/**
	 * Gets the value of the attribute Kind.
	 * @return the returned value of the attribute.
	 */
	public ObKindOfStateMachineEnum getKind();

	/**
	 * Sets the value of the attribute Kind.
	 * @param value the value to assign to the attribute.
	 */
	public void setKind(ObKindOfStateMachineEnum value);

	/**
	 * Gets the element linked to this element by the association named Top.
	 * @return the related IRegion.
	 */
	public IRegion getTop();

	/**
	 * Sets the element linked to this element by the association named Top.
	 * @param element the element to link to this element.
	 */
	public void setTop(IRegion element);

	/**
	 * Associate this element to another element by adding it in the element SubmachineState.
	 * @param element any element that can be cast to the type IState
	 */
	public void addSubmachineState(IState element);

	/**
	 * Returns the number of elements contained in the element SubmachineState.
	 * @return the number of elements.
	 */
	public int cardSubmachineState();

	/**
	 * Returns the number of elements contained in the element SubmachineState that inherit a given type.
	 * @param composition a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardSubmachineState(Class<? extends IState> composition);

	/**
	 * Gets the list of elements contained in the element SubmachineState.
	 * @return an ObList of elements.
	 */
	public ObList<IState> getSubmachineState();

	/**
	 * The cast to T[] is unchecked because T erases to IState, so nothing is verified when the
	 * list is built. An element of another type would only fail with ClassCastException where the
	 * caller reads it.
	 */
	public <T extends IState> ObList<T> getSubmachineState(Class<T> composition);

	/**
	 * Removes the given element from the element SubmachineState.
	 * @param element an element contained in SubmachineState.
	 */
	public void removeSubmachineState(IState element);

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
	 * @param composition a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardEntryPoint(Class<? extends IEntryPointPseudoState> composition);

	/**
	 * Gets the list of elements contained in the element EntryPoint.
	 * @return an ObList of elements.
	 */
	public ObList<IEntryPointPseudoState> getEntryPoint();

	/**
	 * Get the list of elements contained in the element EntryPoint that inherit a given type.
	 * @param composition a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IEntryPointPseudoState> ObList<T> getEntryPoint(Class<T> composition);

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
	 * @param composition a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardExitPoint(Class<? extends IExitPointPseudoState> composition);

	/**
	 * Gets the list of elements contained in the element ExitPoint.
	 * @return an ObList of elements.
	 */
	public ObList<IExitPointPseudoState> getExitPoint();

	/**
	 * Get the list of elements contained in the element ExitPoint that inherit a given type.
	 * @param composition a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IExitPointPseudoState> ObList<T> getExitPoint(Class<T> composition);

	/**
	 * Removes the given element from the element ExitPoint.
	 * @param element an element contained in ExitPoint.
	 */
	public void removeExitPoint(IExitPointPseudoState element);
}
