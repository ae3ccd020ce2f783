package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass TaggedValue.
 */
@UMLMetaclassName("TaggedValue")
public interface ITaggedValue extends IModelElement {
    public final static String MetaclassName = "TaggedValue";

	/**
	 * Returns the value of the 'Annoted' reference.
	 * @return the value of the Annoted reference.
	 */
	public IModelElement getAnnoted();

	/**
	 * Sets the value of the 'Annoted' reference.
	 * @param value New value of the Annoted reference.
	 */
	public void setAnnoted(IModelElement value);

	/**
	 * Adds the specified element in the 'Actual' reference.
	 * @param element Element.
	 */
	public void addActual(ITagParameter element);

	/**
	 * Returns the element count of the 'Actual' reference.
	 * @return the element count of the Actual reference.
	 */
	public int cardActual();

	/**
	 * Returns the element count of the 'Actual' reference.
	 * @param clazz Filter class.
	 * @return the element count of the Actual reference.
	 */
	public int cardActual(Class<? extends ITagParameter> clazz);

	/**
	 * Returns all objects of the Actual reference.
	 * @return Collection of Actual elements.
	 */
	public ObList<ITagParameter> getActual();

	/**
	 * Returns all objects of the Actual reference.
	 * @param clazz Filter class.
	 * @return Collection of Actual elements.
	 */
	public <T extends ITagParameter> ObList<T> getActual(Class<T> clazz);

	/**
	 * Remove the specified element from the 'Actual' reference.
	 * @param element Element.
	 */
	public void removeActual(ITagParameter element);

	/**
	 * Returns the value of the 'Qualifier' reference.
	 * @return the value of the Qualifier reference.
	 */
	public ITagParameter getQualifier();

	/**
	 * Sets the value of the 'Qualifier' reference.
	 * @param value New value of the Qualifier reference.
	 */
	public void setQualifier(ITagParameter value);

	/**
	 * Returns the value of the 'Definition' reference.
	 * @return the value of the Definition reference.
	 */
	public ITagType getDefinition();

	/**
	 * Sets the value of the 'Definition' reference.
	 * @param value New value of the Definition reference.
	 */
	public void setDefinition(ITagType value);
}
