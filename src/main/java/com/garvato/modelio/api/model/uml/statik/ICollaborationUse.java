package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass CollaborationUse.
 */
@UMLMetaclassName("CollaborationUse")
public interface ICollaborationUse extends IModelElement {
    public final static String MetaclassName = "CollaborationUse";

	/**
	 * Gets the element linked to this element by the association named Type.
	 * @return the related com.garvato.modelio.api.model.uml.statik.ICollaboration.
	 */
	public com.garvato.modelio.api.model.uml.statik.ICollaboration 	getType();

	/**
	 * Sets the element linked to this element by the association named Type.
	 * @param value the element to link to this element.
	 */
	public void	setType(com.garvato.modelio.api.model.uml.statik.ICollaboration value);

	/**
	 * Gets the element linked to this element by the association named NRepresented.
	 * @return the related com.garvato.modelio.api.model.uml.statik.INameSpace.
	 */
	public com.garvato.modelio.api.model.uml.statik.INameSpace 	getNRepresented();

	/**
	 * Sets the element linked to this element by the association named NRepresented.
	 * @param value the element to link to this element.
	 */
	public void	setNRepresented(com.garvato.modelio.api.model.uml.statik.INameSpace value);

	/**
	 * Gets the element linked to this element by the association named ORepresented.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IOperation.
	 */
	public com.garvato.modelio.api.model.uml.statik.IOperation 	getORepresented();

	/**
	 * Sets the element linked to this element by the association named ORepresented.
	 * @param value the element to link to this element.
	 */
	public void	setORepresented(com.garvato.modelio.api.model.uml.statik.IOperation value);

	/**
	 * Associate this element to another element by adding it in the element RoleBinding.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IBinding
	 */
	public void	addRoleBinding(com.garvato.modelio.api.model.uml.statik.IBinding element);

	/**
	 * Returns the number of elements contained in the element RoleBinding that inherit the type com.garvato.modelio.api.model.uml.statik.IBinding.
	 * @return the number of elements.
	 */
	public int 	cardRoleBinding();

	/**
	 * Returns the number of elements contained in the element RoleBinding that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardRoleBinding(Class<? extends com.garvato.modelio.api.model.uml.statik.IBinding> clazz);

	/**
	 * Gets the list of elements contained in the element RoleBinding that inherit the type com.garvato.modelio.api.model.uml.statik.IBinding.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IBinding.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IBinding> 	getRoleBinding();

	/**
	 * Get the list of elements contained in the element RoleBinding that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IBinding> ObList <T> 	getRoleBinding(Class<T> clazz);

	/**
	 * Removes the given element from the element RoleBinding.
	 * @param element an element contained in RoleBinding.
	 */
	public void	removeRoleBinding(com.garvato.modelio.api.model.uml.statik.IBinding element);
}
