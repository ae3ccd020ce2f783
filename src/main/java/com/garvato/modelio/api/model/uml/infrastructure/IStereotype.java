package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Stereotype.
 */
@UMLMetaclassName("Stereotype")
public interface IStereotype extends IModelElement {
    public final static String MetaclassName = "Stereotype";

	/**
	 * Gets the value of the attribute Icon.
	 * @return the returned value of the attribute.
	 */
	public String getIcon();

	/**
	 * Sets the value of the attribute Icon.
	 * @param value the value to assign to the attribute.
	 */
	public void setIcon(String value);

	/**
	 * Gets the value of the attribute IconBrowser.
	 * @return the returned value of the attribute.
	 */
	public String getIconBrowser();

	/**
	 * Sets the value of the attribute IconBrowser.
	 * @param value the value to assign to the attribute.
	 */
	public void setIconBrowser(String value);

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
	 * Gets the value of the attribute BaseClassName.
	 * @return the returned value of the attribute.
	 */
	public String getBaseClassName();

	/**
	 * Sets the value of the attribute BaseClassName.
	 * @param value the value to assign to the attribute.
	 */
	public void setBaseClassName(String value);

	/**
	 * Associate this element to another element by adding it in the element ExtendedElement.
	 * @param element any element that can be cast to the type IModelElement
	 */
	public void addExtendedElement(IModelElement element);

	/**
	 * Returns the number of elements contained in the element ExtendedElement.
	 * @return the number of elements.
	 */
	public int cardExtendedElement();

	/**
	 * Returns the number of elements contained in the element ExtendedElement that inherit a given type.
	 * @param filterType a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardExtendedElement(Class<? extends IModelElement> filterType);

	/**
	 * Gets the list of elements contained in the element ExtendedElement.
	 * @return an ObList of elements.
	 */
	public ObList<IModelElement> getExtendedElement();

	/**
	 * Get the list of elements contained in the element ExtendedElement that inherit a given type.
	 * @param filterType a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IModelElement> ObList<T> getExtendedElement(Class<T> filterType);

	/**
	 * Removes the given element from the element ExtendedElement.
	 * @param element an element contained in ExtendedElement.
	 */
	public void removeExtendedElement(IModelElement element);

	/**
	 * Gets the element linked to this element by the association named Owner.
	 * @return the related IProfile.
	 */
	public IProfile getOwner();

	/**
	 * Sets the element linked to this element by the association named Owner.
	 * @param value the element to link to this element.
	 */
	public void setOwner(IProfile value);

	/**
	 * Associate this element to another element by adding it in the element DefinedTagType.
	 * @param element any element that can be cast to the type ITagType
	 */
	public void addDefinedTagType(ITagType element);

	/**
	 * Returns the number of elements contained in the element DefinedTagType.
	 * @return the number of elements.
	 */
	public int cardDefinedTagType();

	/**
	 * Returns the number of elements contained in the element DefinedTagType that inherit a given type.
	 * @param filterType a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDefinedTagType(Class<? extends ITagType> filterType);

	/**
	 * Gets the list of elements contained in the element DefinedTagType.
	 * @return an ObList of elements.
	 */
	public ObList<ITagType> getDefinedTagType();

	/**
	 * Get the list of elements contained in the element DefinedTagType that inherit a given type.
	 * @param filterType a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ITagType> ObList<T> getDefinedTagType(Class<T> filterType);

	/**
	 * Removes the given element from the element DefinedTagType.
	 * @param element an element contained in DefinedTagType.
	 */
	public void removeDefinedTagType(ITagType element);

	/**
	 * Associate this element to another element by adding it in the element DefinedNoteType.
	 * @param element any element that can be cast to the type INoteType
	 */
	public void addDefinedNoteType(INoteType element);

	/**
	 * Returns the number of elements contained in the element DefinedNoteType.
	 * @return the number of elements.
	 */
	public int cardDefinedNoteType();

	/**
	 * Returns the number of elements contained in the element DefinedNoteType that inherit a given type.
	 * @param filterType a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDefinedNoteType(Class<? extends INoteType> filterType);

	/**
	 * Gets the list of elements contained in the element DefinedNoteType.
	 * @return an ObList of elements.
	 */
	public ObList<INoteType> getDefinedNoteType();

	/**
	 * Get the list of elements contained in the element DefinedNoteType that inherit a given type.
	 * @param filterType a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends INoteType> ObList<T> getDefinedNoteType(Class<T> filterType);

	/**
	 * Removes the given element from the element DefinedNoteType.
	 * @param element an element contained in DefinedNoteType.
	 */
	public void removeDefinedNoteType(INoteType element);

	/**
	 * Associate this element to another element by adding it in the element DefinedExternDocumentType.
	 * @param element any element that can be cast to the type IExternDocumentType
	 */
	public void addDefinedExternDocumentType(IExternDocumentType element);

	/**
	 * Returns the number of elements contained in the element DefinedExternDocumentType.
	 * @return the number of elements.
	 */
	public int cardDefinedExternDocumentType();

	/**
	 * Returns the number of elements contained in the element DefinedExternDocumentType that inherit a given type.
	 * @param filterType a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDefinedExternDocumentType(Class<? extends IExternDocumentType> filterType);

	/**
	 * Gets the list of elements contained in the element DefinedExternDocumentType.
	 * @return an ObList of elements.
	 */
	public ObList<IExternDocumentType> getDefinedExternDocumentType();

	/**
	 * Get the list of elements contained in the element DefinedExternDocumentType that inherit a given type.
	 * @param filterType a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IExternDocumentType> ObList<T> getDefinedExternDocumentType(Class<T> filterType);

	/**
	 * Removes the given element from the element DefinedExternDocumentType.
	 * @param element an element contained in DefinedExternDocumentType.
	 */
	public void removeDefinedExternDocumentType(IExternDocumentType element);

	/**
	 * Gets the element linked to this element by the association named BaseClass.
	 * @return the related IClass.
	 */
	public IClass getBaseClass();

	/**
	 * Sets the element linked to this element by the association named BaseClass.
	 * @param value the element to link to this element.
	 */
	public void setBaseClass(IClass value);

	/**
	 * Associate this element to another element by adding it in the element Child.
	 * @param element any element that can be cast to the type IStereotype
	 */
	public void addChild(IStereotype element);

	/**
	 * Returns the number of elements contained in the element Child.
	 * @return the number of elements.
	 */
	public int cardChild();

	/**
	 * Returns the number of elements contained in the element Child that inherit a given type.
	 * @param filterType a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardChild(Class<? extends IStereotype> filterType);

	/**
	 * Gets the list of elements contained in the element Child.
	 * @return an ObList of elements.
	 */
	public ObList<IStereotype> getChild();

	/**
	 * Get the list of elements contained in the element Child that inherit a given type.
	 * @param filterType a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IStereotype> ObList<T> getChild(Class<T> filterType);

	/**
	 * Removes the given element from the element Child.
	 * @param element an element contained in Child.
	 */
	public void removeChild(IStereotype element);

	/**
	 * Gets the element linked to this element by the association named Parent.
	 * @return the related IStereotype.
	 */
	public IStereotype getParent();

	/**
	 * Sets the element linked to this element by the association named Parent.
	 * @param value the element to link to this element.
	 */
	public void setParent(IStereotype value);
}
