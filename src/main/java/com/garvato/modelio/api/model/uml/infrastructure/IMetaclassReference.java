package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass MetaclassReference.
 */
@UMLMetaclassName("MetaclassReference")
public interface IMetaclassReference extends IElement {
    public final static String MetaclassName = "MetaclassReference";

	/**
	 * Gets the value of the attribute ReferencedClassName.
	 * @return the returned value of the attribute.
	 */
	public String getReferencedClassName();

	/**
	 * Sets the value of the attribute ReferencedClassName.
	 * @param value the value to assign to the attribute.
	 */
	public void setReferencedClassName(String value);

	/**
	 * Gets the element linked to this element by the association named OwnerProfile.
	 * @return the related IProfile.
	 */
	public IProfile getOwnerProfile();

	/**
	 * Sets the element linked to this element by the association named OwnerProfile.
	 * @param value the element to link to this element.
	 */
	public void setOwnerProfile(IProfile value);

	/**
	 * Associate this element to another element by adding it in the element DefinedTagType.
	 * @param elt any element that can be cast to the type ITagType
	 */
	public void addDefinedTagType(ITagType elt);

	/**
	 * Returns the number of elements contained in the element DefinedTagType.
	 * @return the number of elements.
	 */
	public int cardDefinedTagType();

	/**
	 * Returns the number of elements contained in the element DefinedTagType that inherit a given type.
	 * @param filter a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDefinedTagType(Class<? extends ITagType> filter);

	/**
	 * Gets the list of elements contained in the element DefinedTagType.
	 * @return an ObList of elements.
	 */
	public ObList<ITagType> getDefinedTagType();

	/**
	 * Get the list of elements contained in the element DefinedTagType that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ITagType> ObList<T> getDefinedTagType(Class<T> filter);

	/**
	 * Removes the given element from the element DefinedTagType.
	 * @param elt an element contained in DefinedTagType.
	 */
	public void removeDefinedTagType(ITagType elt);

	/**
	 * Associate this element to another element by adding it in the element DefinedNoteType.
	 * @param elt any element that can be cast to the type INoteType
	 */
	public void addDefinedNoteType(INoteType elt);

	/**
	 * Returns the number of elements contained in the element DefinedNoteType.
	 * @return the number of elements.
	 */
	public int cardDefinedNoteType();

	/**
	 * Returns the number of elements contained in the element DefinedNoteType that inherit a given type.
	 * @param filter a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDefinedNoteType(Class<? extends INoteType> filter);

	/**
	 * Gets the list of elements contained in the element DefinedNoteType.
	 * @return an ObList of elements.
	 */
	public ObList<INoteType> getDefinedNoteType();

	/**
	 * Get the list of elements contained in the element DefinedNoteType that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends INoteType> ObList<T> getDefinedNoteType(Class<T> filter);

	/**
	 * Removes the given element from the element DefinedNoteType.
	 * @param elt an element contained in DefinedNoteType.
	 */
	public void removeDefinedNoteType(INoteType elt);

	/**
	 * Associate this element to another element by adding it in the element DefinedExternDocumentType.
	 * @param elt any element that can be cast to the type IExternDocumentType
	 */
	public void addDefinedExternDocumentType(IExternDocumentType elt);

	/**
	 * Returns the number of elements contained in the element DefinedExternDocumentType.
	 * @return the number of elements.
	 */
	public int cardDefinedExternDocumentType();

	/**
	 * Returns the number of elements contained in the element DefinedExternDocumentType that inherit a given type.
	 * @param filter a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDefinedExternDocumentType(Class<? extends IExternDocumentType> filter);

	/**
	 * Gets the list of elements contained in the element DefinedExternDocumentType.
	 * @return an ObList of elements.
	 */
	public ObList<IExternDocumentType> getDefinedExternDocumentType();

	/**
	 * Get the list of elements contained in the element DefinedExternDocumentType that inherit a given type.
	 * @param filter a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IExternDocumentType> ObList<T> getDefinedExternDocumentType(Class<T> filter);

	/**
	 * Removes the given element from the element DefinedExternDocumentType.
	 * @param elt an element contained in DefinedExternDocumentType.
	 */
	public void removeDefinedExternDocumentType(IExternDocumentType elt);

	/**
	 * Gets the element linked to this element by the association named Referenced.
	 * @return the related IClass.
	 */
	public IClass getReferenced();

	/**
	 * Sets the element linked to this element by the association named Referenced.
	 * @param value the element to link to this element.
	 */
	public void setReferenced(IClass value);
}
