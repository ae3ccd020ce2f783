package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass TagType.
 */
@UMLMetaclassName("TagType")
public interface ITagType extends IModelElement {
    public final static String MetaclassName = "TagType";

	/**
	 * Returns the value of the 'Param Number' attribute.
	 * @return the value of the Param Number attribute.
	 */
	public String getParamNumber();

	/**
	 * Sets the value of the 'Param Number' attribute.
	 * @param value New value of the Param Number attribute.
	 */
	public void setParamNumber(String value);

	/**
	 * Tests if the value of the 'Is Qualified' attribute is 'true'.
	 * @return 'true' if the value is true, 'false' otherwise.
	 */
	public boolean isQualified();

	/**
	 * Sets the value of the 'Is Qualified' attribute.
	 * @param value New value of the Is Qualified attribute.
	 */
	public void setQualified(boolean value);

	/**
	 * Tests if the value of the 'Is Belong To Prototype' attribute is 'true'.
	 * @return 'true' if the value is true, 'false' otherwise.
	 */
	public boolean isBelongToPrototype();

	/**
	 * Sets the value of the 'Is Belong To Prototype' attribute.
	 * @param value New value of the Is Belong To Prototype attribute.
	 */
	public void setBelongToPrototype(boolean value);

	/**
	 * Tests if the value of the 'Is Hidden' attribute is 'true'.
	 * @return 'true' if the value is true, 'false' otherwise.
	 */
	public boolean isHidden();

	/**
	 * Sets the value of the 'Is Hidden' attribute.
	 * @param value New value of the Is Hidden attribute.
	 */
	public void setHidden(boolean value);

	/**
	 * Returns the value of the 'Label' attribute.
	 * @return the value of the Label attribute.
	 */
	public String getLabel();

	/**
	 * Sets the value of the 'Label' attribute.
	 * @param value New value of the Label attribute.
	 */
	public void setLabel(String value);

	/**
	 * Adds the specified element in the 'Tag Occurence' reference.
	 * @param element Element.
	 */
	public void addTagOccurence(ITaggedValue element);

	/**
	 * Returns the element count of the 'Tag Occurence' reference.
	 * @return the element count of the Tag Occurence reference.
	 */
	public int cardTagOccurence();

	/**
	 * Returns the element count of the 'Tag Occurence' reference.
	 * @param clazz Filter class.
	 * @return the element count of the Tag Occurence reference.
	 */
	public int cardTagOccurence(Class<? extends ITaggedValue> clazz);

	/**
	 * Returns all objects of the Tag Occurence reference.
	 * @return Collection of Tag Occurence elements.
	 */
	public ObList<ITaggedValue> getTagOccurence();

	/**
	 * Returns all objects of the Tag Occurence reference.
	 * @param clazz Filter class.
	 * @return Collection of Tag Occurence elements.
	 */
	public <T extends ITaggedValue> ObList<T> getTagOccurence(Class<T> clazz);

	/**
	 * Adds the specified element in the 'Local Tag Occurence' reference.
	 * @param element Element.
	 */
	public void addLocalTagOccurence(ILocalTaggedValue element);

	/**
	 * Returns the element count of the 'Local Tag Occurence' reference.
	 * @return the element count of the Local Tag Occurence reference.
	 */
	public int cardLocalTagOccurence();

	/**
	 * Returns the element count of the 'Local Tag Occurence' reference.
	 * @param clazz Filter class.
	 * @return the element count of the Local Tag Occurence reference.
	 */
	public int cardLocalTagOccurence(Class<? extends ILocalTaggedValue> clazz);

	/**
	 * Returns all objects of the Local Tag Occurence reference.
	 * @return Collection of Local Tag Occurence elements.
	 */
	public ObList<ILocalTaggedValue> getLocalTagOccurence();

	/**
	 * Returns all objects of the Local Tag Occurence reference.
	 * @param clazz Filter class.
	 * @return Collection of Local Tag Occurence elements.
	 */
	public <T extends ILocalTaggedValue> ObList<T> getLocalTagOccurence(Class<T> clazz);

	/**
	 * Returns the value of the 'Owner Stereotype' reference.
	 * @return the value of the Owner Stereotype reference.
	 */
	public IStereotype getOwnerStereotype();

	/**
	 * Sets the value of the 'Owner Stereotype' reference.
	 * @param value New value of the Owner Stereotype reference.
	 */
	public void setOwnerStereotype(IStereotype value);

	/**
	 * Returns the value of the 'Owner Reference' reference.
	 * @return the value of the Owner Reference reference.
	 */
	public IMetaclassReference getOwnerReference();

	/**
	 * Sets the value of the 'Owner Reference' reference.
	 * @param value New value of the Owner Reference reference.
	 */
	public void setOwnerReference(IMetaclassReference value);
}
