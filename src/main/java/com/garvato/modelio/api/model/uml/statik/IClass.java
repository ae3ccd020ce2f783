package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Class.
 */
@UMLMetaclassName("Class")
public interface IClass extends IGeneralClass {
    public final static String MetaclassName = "Class";

	/**
	 * Primitive boolean with a matching setActive(boolean); there is no unset state.
	 */
	public boolean 	isActive();

	/**
	 * Sets the flag Active.
	 * @param value the value to assign to the flag.
	 */
	public void	setActive(boolean value);

	/**
	 * Primitive boolean with a matching setMain(boolean); it is set on its own, apart from Active.
	 */
	public boolean 	isMain();

	/**
	 * Sets the flag Main.
	 * @param value the value to assign to the flag.
	 */
	public void	setMain(boolean value);

	/**
	 * Associate this element to another element by adding it in the element LinkToAssociation.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IClassAssociation
	 */
	public void	addLinkToAssociation(com.garvato.modelio.api.model.uml.statik.IClassAssociation element);

	/**
	 * Returns the number of elements contained in the element LinkToAssociation that inherit the type com.garvato.modelio.api.model.uml.statik.IClassAssociation.
	 * @return the number of elements.
	 */
	public int 	cardLinkToAssociation();

	/**
	 * Returns the number of elements contained in the element LinkToAssociation that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardLinkToAssociation(Class<? extends com.garvato.modelio.api.model.uml.statik.IClassAssociation> clazz);

	/**
	 * Gets the list of elements contained in the element LinkToAssociation that inherit the type com.garvato.modelio.api.model.uml.statik.IClassAssociation.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IClassAssociation.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IClassAssociation> 	getLinkToAssociation();

	/**
	 * Get the list of elements contained in the element LinkToAssociation that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IClassAssociation> ObList <T> 	getLinkToAssociation(Class<T> clazz);

	/**
	 * Removes the given element from the element LinkToAssociation.
	 * @param element an element contained in LinkToAssociation.
	 */
	public void	removeLinkToAssociation(com.garvato.modelio.api.model.uml.statik.IClassAssociation element);
}
