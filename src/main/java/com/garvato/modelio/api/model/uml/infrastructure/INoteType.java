package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass NoteType.
 */
@UMLMetaclassName("NoteType")
public interface INoteType extends IModelElement {
    public final static String MetaclassName = "NoteType";

	/**
	 * Gets the value of the flag Hidden.
	 * @return the value of the flag.
	 */
	public boolean isHidden();

	/**
	 * Sets the flag Hidden.
	 * @param value the value to assign to the flag.
	 */
	public void setHidden(boolean value);

	/**
	 * Gets the value of the attribute Label.
	 * @return the returned value of the attribute.
	 */
	public String getLabel();

	/**
	 * Sets the value of the attribute Label.
	 * @param value the value to assign to the attribute.
	 */
	public void setLabel(String value);

	/**
	 * Associate this element to another element by adding it in the element Element.
	 * @param element any element that can be cast to the type INote
	 */
	public void addElement(INote element);

	/**
	 * Returns the number of elements contained in the element Element.
	 * @return the number of elements.
	 */
	public int cardElement();

	/**
	 * Returns the number of elements contained in the element Element that inherit a given type.
	 * @param type a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardElement(Class<? extends INote> type);

	/**
	 * Gets the list of elements contained in the element Element.
	 * @return an ObList of elements.
	 */
	public ObList<INote> getElement();

	/**
	 * Get the list of elements contained in the element Element that inherit a given type.
	 * @param type a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends INote> ObList<T> getElement(Class<T> type);

	/**
	 * Removes the given element from the element Element.
	 * @param element an element contained in Element.
	 */
	public void removeElement(INote element);

	/**
	 * Associate this element to another element by adding it in the element LocalElement.
	 * @param element any element that can be cast to the type ILocalNote
	 */
	public void addLocalElement(ILocalNote element);

	/**
	 * Returns the number of elements contained in the element LocalElement.
	 * @return the number of elements.
	 */
	public int cardLocalElement();

	/**
	 * Returns the number of elements contained in the element LocalElement that inherit a given type.
	 * @param type a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardLocalElement(Class<? extends ILocalNote> type);

	/**
	 * Gets the list of elements contained in the element LocalElement.
	 * @return an ObList of elements.
	 */
	public ObList<ILocalNote> getLocalElement();

	/**
	 * Get the list of elements contained in the element LocalElement that inherit a given type.
	 * @param type a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ILocalNote> ObList<T> getLocalElement(Class<T> type);

	/**
	 * Removes the given element from the element LocalElement.
	 * @param element an element contained in LocalElement.
	 */
	public void removeLocalElement(ILocalNote element);

	/**
	 * Gets the element linked to this element by the association named OwnerStereotype.
	 * @return the related IStereotype.
	 */
	public IStereotype getOwnerStereotype();

	/**
	 * Sets the element linked to this element by the association named OwnerStereotype.
	 * @param value the element to link to this element.
	 */
	public void setOwnerStereotype(IStereotype value);

	/**
	 * Gets the element linked to this element by the association named OwnerReference.
	 * @return the related IMetaclassReference.
	 */
	public IMetaclassReference getOwnerReference();

	/**
	 * Sets the element linked to this element by the association named OwnerReference.
	 * @param value the element to link to this element.
	 */
	public void setOwnerReference(IMetaclassReference value);
}
