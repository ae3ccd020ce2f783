package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass EnumerationLiteral.
 */
@UMLMetaclassName("EnumerationLiteral")
public interface IEnumerationLiteral extends IModelElement {
    public final static String MetaclassName = "EnumerationLiteral";

	/**
	 * Gets the element linked to this element by the association named Valuated.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IEnumeration.
	 */
	public com.garvato.modelio.api.model.uml.statik.IEnumeration 	getValuated();

	/**
	 * Sets the element linked to this element by the association named Valuated.
	 * @param value the element to link to this element.
	 */
	public void	setValuated(com.garvato.modelio.api.model.uml.statik.IEnumeration value);
}
