package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Constraint.
 */
@UMLMetaclassName("Constraint")
public interface IConstraint extends IModelElement {
    public final static String MetaclassName = "Constraint";

	/**
	 * Gets the value of the attribute BaseClass.
	 * @return the returned value of the attribute.
	 */
	public String getBaseClass();

	/**
	 * Sets the value of the attribute BaseClass.
	 * @param value the value to assign to the attribute.
	 */
	public void setBaseClass(String value);

	/**
	 * Gets the value of the attribute Body.
	 * @return the returned value of the attribute.
	 */
	public String getBody();

	/**
	 * Sets the value of the attribute Body.
	 * @param value the value to assign to the attribute.
	 */
	public void setBody(String value);

	/**
	 * Gets the value of the attribute Language.
	 * @return the returned value of the attribute.
	 */
	public String getLanguage();

	/**
	 * Sets the value of the attribute Language.
	 * @param value the value to assign to the attribute.
	 */
	public void setLanguage(String value);

	/**
	 * Associate this element to another element by adding it in the element ConstrainedElement.
	 * @param element any element that can be cast to the type IModelElement
	 */
	public void addConstrainedElement(IModelElement element);

	/**
	 * Returns the number of elements contained in the element ConstrainedElement.
	 * @return the number of elements.
	 */
	public int cardConstrainedElement();

	/**
	 * Returns the number of elements contained in the element ConstrainedElement that inherit a given type.
	 * @param elementType a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardConstrainedElement(Class<? extends IModelElement> elementType);

	/**
	 * Gets the list of elements contained in the element ConstrainedElement.
	 * @return an ObList of elements.
	 */
	public ObList<IModelElement> getConstrainedElement();

	/**
	 * Get the list of elements contained in the element ConstrainedElement that inherit a given type.
	 * @param elementType a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IModelElement> ObList<T> getConstrainedElement(Class<T> elementType);

	/**
	 * Removes the given element from the element ConstrainedElement.
	 * @param element an element contained in ConstrainedElement.
	 */
	public void removeConstrainedElement(IModelElement element);
}
