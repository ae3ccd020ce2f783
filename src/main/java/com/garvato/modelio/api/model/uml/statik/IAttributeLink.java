package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass AttributeLink.
 */
@UMLMetaclassName("AttributeLink")
public interface IAttributeLink extends IModelElement {
    public final static String MetaclassName = "AttributeLink";

	/**
	 * Gets the value of the attribute Value.
	 * @return the returned value of the attribute.
	 */
	public String getValue();

	/**
	 * Sets the value of the attribute Value.
	 * @param value the value to assign to the attribute.
	 */
	public void	setValue(String value);

	/**
	 * Gets the element linked to this element by the association named Base.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IAttribute.
	 */
	public com.garvato.modelio.api.model.uml.statik.IAttribute 	getBase();

	/**
	 * Sets the element linked to this element by the association named Base.
	 * @param value the element to link to this element.
	 */
	public void	setBase(com.garvato.modelio.api.model.uml.statik.IAttribute value);

	/**
	 * Gets the element linked to this element by the association named Attributed.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IInstance.
	 */
	public com.garvato.modelio.api.model.uml.statik.IInstance 	getAttributed();

	/**
	 * Sets the element linked to this element by the association named Attributed.
	 * @param value the element to link to this element.
	 */
	public void	setAttributed(com.garvato.modelio.api.model.uml.statik.IInstance value);
}
