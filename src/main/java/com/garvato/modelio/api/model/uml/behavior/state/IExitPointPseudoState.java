package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ExitPointPseudoState.
 */
@UMLMetaclassName("ExitPointPseudoState")
public interface IExitPointPseudoState extends IAbstractPseudoState {
    public final static String MetaclassName = "ExitPointPseudoState";

	/**
	 * Associate this element to another element by adding it in the element Connection.
	 * @param element any element that can be cast to the type IConnectionPointReference
	 */
	public void addConnection(IConnectionPointReference element);

	/**
	 * Counts every connection; the Class overload counts only those of one metaclass.
	 */
	public int cardConnection();

	/**
	 * Returns the number of elements contained in the element Connection that inherit a given type.
	 * @param clazz a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardConnection(Class<? extends IConnectionPointReference> clazz);

	/**
	 * Gets the list of elements contained in the element Connection.
	 * @return an ObList of elements.
	 */
	public ObList<IConnectionPointReference> getConnection();

	/**
	 * Get the list of elements contained in the element Connection that inherit a given type.
	 * @param clazz a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IConnectionPointReference> ObList<T> getConnection(Class<T> clazz);

	/**
	 * Removes the given element from the element Connection.
	 * @param element an element contained in Connection.
	 */
	public void removeConnection(IConnectionPointReference element);

	/**
	 * Gets the element linked to this element by the association named ExitOf.
	 * @return the related IState.
	 */
	public IState getExitOf();

	/**
	 * Sets the element linked to this element by the association named ExitOf.
	 * @param element the element to link to this element.
	 */
	public void setExitOf(IState element);

	/**
	 * Gets the element linked to this element by the association named ExitOfMachine.
	 * @return the related IStateMachine.
	 */
	public IStateMachine getExitOfMachine();

	/**
	 * Sets the element linked to this element by the association named ExitOfMachine.
	 * @param element the element to link to this element.
	 */
	public void setExitOfMachine(IStateMachine element);
}
