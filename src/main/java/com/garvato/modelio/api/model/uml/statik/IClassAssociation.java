package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ClassAssociation.
 */
@UMLMetaclassName("ClassAssociation")
public interface IClassAssociation extends IModelElement {
    public final static String MetaclassName = "ClassAssociation";

	/**
	 * Gets the element linked to this element by the association named AssociationPart.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IAssociation.
	 */
	public com.garvato.modelio.api.model.uml.statik.IAssociation 	getAssociationPart();

	/**
	 * Sets the element linked to this element by the association named AssociationPart.
	 * @param value the element to link to this element.
	 */
	public void	setAssociationPart(com.garvato.modelio.api.model.uml.statik.IAssociation value);

	/**
	 * Gets the element linked to this element by the association named ClassPart.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IClass.
	 */
	public com.garvato.modelio.api.model.uml.statik.IClass 	getClassPart();

	/**
	 * Sets the element linked to this element by the association named ClassPart.
	 * @param value the element to link to this element.
	 */
	public void	setClassPart(com.garvato.modelio.api.model.uml.statik.IClass value);
}
