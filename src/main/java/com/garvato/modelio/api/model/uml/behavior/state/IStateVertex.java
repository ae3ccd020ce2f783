package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass StateVertex.
 */
@UMLMetaclassName("StateVertex")
public interface IStateVertex extends IModelElement {
    public final static String MetaclassName = "StateVertex";

	/**
	 * Associate this element to another element by adding it in the element Incoming.
	 * @param element any element that can be cast to the type ITransition
	 */
	public void addIncoming(ITransition element);

	/**
	 * Returns the number of elements contained in the element Incoming.
	 * @return the number of elements.
	 */
	public int cardIncoming();

	/**
	 * Returns the number of elements contained in the element Incoming that inherit a given type.
	 * @param composition a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardIncoming(Class<? extends ITransition> composition);

	/**
	 * Gets the list of elements contained in the element Incoming.
	 * @return an ObList of elements.
	 */
	public ObList<ITransition> getIncoming();

	/**
	 * The cast to T[] is unchecked because T erases to ITransition. An element of another type
	 * fails only when the caller reads it.
	 */
	public <T extends ITransition> ObList<T> getIncoming(Class<T> composition);

	/**
	 * Removes the given element from the element Incoming.
	 * @param element an element contained in Incoming.
	 */
	public void removeIncoming(ITransition element);

	/**
	 * Associate this element to another element by adding it in the element OutGoing.
	 * @param element any element that can be cast to the type ITransition
	 */
	public void addOutGoing(ITransition element);

	/**
	 * Returns the number of elements contained in the element OutGoing.
	 * @return the number of elements.
	 */
	public int cardOutGoing();

	/**
	 * Returns the number of elements contained in the element OutGoing that inherit a given type.
	 * @param composition a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardOutGoing(Class<? extends ITransition> composition);

	/**
	 * Gets the list of elements contained in the element OutGoing.
	 * @return an ObList of elements.
	 */
	public ObList<ITransition> getOutGoing();

	/**
	 * Get the list of elements contained in the element OutGoing that inherit a given type.
	 * @param composition a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ITransition> ObList<T> getOutGoing(Class<T> composition);

	/**
	 * Removes the given element from the element OutGoing.
	 * @param element an element contained in OutGoing.
	 */
	public void removeOutGoing(ITransition element);

	/**
	 * Gets the element linked to this element by the association named Parent.
	 * @return the related IRegion.
	 */
	public IRegion getParent();

	/**
	 * Sets the element linked to this element by the association named Parent.
	 * @param element the element to link to this element.
	 */
	public void setParent(IRegion element);
}
