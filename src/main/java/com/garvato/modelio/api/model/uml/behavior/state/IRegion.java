package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Region.
 */
@UMLMetaclassName("Region")
public interface IRegion extends IModelElement {
    public final static String MetaclassName = "Region";

	/**
	 * Gets the element linked to this element by the association named Represented.
	 * @return the related IStateMachine.
	 */
	public IStateMachine getRepresented();

	/**
	 * Sets the element linked to this element by the association named Represented.
	 * @param element the element to link to this element.
	 */
	public void setRepresented(IStateMachine element);

	/**
	 * Gets the element linked to this element by the association named Parent.
	 * @return the related IState.
	 */
	public IState getParent();

	/**
	 * Sets the element linked to this element by the association named Parent.
	 * @param element the element to link to this element.
	 */
	public void setParent(IState element);

	/**
	 * Associate this element to another element by adding it in the element Sub.
	 * @param element any element that can be cast to the type IStateVertex
	 */
	public void addSub(IStateVertex element);

	/**
	 * Returns the number of elements contained in the element Sub.
	 * @return the number of elements.
	 */
	public int cardSub();

	/**
	 * If ObMetaclassCache cannot resolve the filter class, the failure is rewrapped as
	 * IllegalArgumentException.
	 */
	public int cardSub(Class<? extends IStateVertex> filterClass);

	/**
	 * The native array is wrapped through Arrays.asList. A region with no vertices gives an empty
	 * list.
	 */
	public ObList<IStateVertex> getSub();

	/**
	 * Get the list of elements contained in the element Sub that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IStateVertex> ObList<T> getSub(Class<T> filterClass);

}
