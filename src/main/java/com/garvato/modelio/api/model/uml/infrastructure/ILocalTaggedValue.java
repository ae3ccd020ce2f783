package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass LocalTaggedValue.
 */
@UMLMetaclassName("LocalTaggedValue")
public interface ILocalTaggedValue extends IModelElement {
    public final static String MetaclassName = "LocalTaggedValue";

	/**
	 * Gets the value of the flag Visible.
	 * @return the value of the flag.
	 */
	public boolean isVisible();

	/**
	 * Sets the flag Visible.
	 * @param value the value to assign to the flag.
	 */
	public void setVisible(boolean value);

	/**
	 * Gets the element linked to this element by the association named LocalAnnoted.
	 * @return the related IModelElement.
	 */
	public IModelElement getLocalAnnoted();

	/**
	 * Sets the element linked to this element by the association named LocalAnnoted.
	 * @param value the element to link to this element.
	 */
	public void setLocalAnnoted(IModelElement value);

	/**
	 * Gets the element linked to this element by the association named LocalDefinition.
	 * @return the related ITagType.
	 */
	public ITagType getLocalDefinition();

	/**
	 * Sets the element linked to this element by the association named LocalDefinition.
	 * @param value the element to link to this element.
	 */
	public void setLocalDefinition(ITagType value);

	/**
	 * Associate this element to another element by adding it in the element LocalActual.
	 * @param value any element that can be cast to the type ITagParameter
	 */
	public void addLocalActual(ITagParameter value);

	/**
	 * Returns the number of elements contained in the element LocalActual.
	 * @return the number of elements.
	 */
	public int cardLocalActual();

	/**
	 * Counts only the actual parameters of the given metaclass, as opposed to the unfiltered count
	 * above.
	 */
	public int cardLocalActual(Class<? extends ITagParameter> metaclass);

	/**
	 * Gets the list of elements contained in the element LocalActual.
	 * @return an ObList of elements.
	 */
	public ObList<ITagParameter> getLocalActual();

	/**
	 * Get the list of elements contained in the element LocalActual that inherit a given type.
	 * @param metaclass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ITagParameter> ObList<T> getLocalActual(Class<T> metaclass);

	/**
	 * Removes the given element from the element LocalActual.
	 * @param value an element contained in LocalActual.
	 */
	public void removeLocalActual(ITagParameter value);

	/**
	 * Gets the element linked to this element by the association named LocalQualifier.
	 * @return the related ITagParameter.
	 */
	public ITagParameter getLocalQualifier();

	/**
	 * Sets the element linked to this element by the association named LocalQualifier.
	 * @param value the element to link to this element.
	 */
	public void setLocalQualifier(ITagParameter value);
}
