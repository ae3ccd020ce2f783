package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Enumeration.
 */
@UMLMetaclassName("Enumeration")
public interface IEnumeration extends IGeneralClass {
    public final static String MetaclassName = "Enumeration";

	/**
	 * Associate this element to another element by adding it in the element Value.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral
	 */
	public void	addValue(com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral element);

	/**
	 * Returns the number of elements contained in the element Value that inherit the type com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral.
	 * @return the number of elements.
	 */
	public int 	cardValue();

	/**
	 * Returns the number of elements contained in the element Value that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardValue(Class<? extends com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral> clazz);

	/**
	 * Gets the list of elements contained in the element Value that inherit the type com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral> 	getValue();

	/**
	 * Get the list of elements contained in the element Value that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral> ObList <T> 	getValue(Class<T> clazz);

	/**
	 * Removes the given element from the element Value.
	 * @param element an element contained in Value.
	 */
	public void	removeValue(com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral element);
}
