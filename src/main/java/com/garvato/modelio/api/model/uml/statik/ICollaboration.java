package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Collaboration.
 */
@UMLMetaclassName("Collaboration")
public interface ICollaboration extends INameSpace {
    public final static String MetaclassName = "Collaboration";

	/**
	 * Primitive boolean with a matching setConcurrent(boolean); it always reads as true or false.
	 */
	public boolean 	isConcurrent();

	/**
	 * Sets the flag Concurrent.
	 * @param value the value to assign to the flag.
	 */
	public void	setConcurrent(boolean value);

	/**
	 * Gets the element linked to this element by the association named BRepresented.
	 * @return the related com.garvato.modelio.api.model.uml.behavior.common.IBehavior.
	 */
	public com.garvato.modelio.api.model.uml.behavior.common.IBehavior 	getBRepresented();

	/**
	 * Sets the element linked to this element by the association named BRepresented.
	 * @param value the element to link to this element.
	 */
	public void	setBRepresented(com.garvato.modelio.api.model.uml.behavior.common.IBehavior value);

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
	 * Associate this element to another element by adding it in the element Occurrence.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.ICollaborationUse
	 */
	public void	addOccurrence(com.garvato.modelio.api.model.uml.statik.ICollaborationUse element);

	/**
	 * Returns the number of elements contained in the element Occurrence that inherit the type com.garvato.modelio.api.model.uml.statik.ICollaborationUse.
	 * @return the number of elements.
	 */
	public int 	cardOccurrence();

	/**
	 * Returns the number of elements contained in the element Occurrence that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardOccurrence(Class<? extends com.garvato.modelio.api.model.uml.statik.ICollaborationUse> clazz);

	/**
	 * Gets the list of elements contained in the element Occurrence that inherit the type com.garvato.modelio.api.model.uml.statik.ICollaborationUse.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.ICollaborationUse.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.ICollaborationUse> 	getOccurrence();

	/**
	 * Get the list of elements contained in the element Occurrence that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.ICollaborationUse> ObList <T> 	getOccurrence(Class<T> clazz);

	/**
	 * Removes the given element from the element Occurrence.
	 * @param element an element contained in Occurrence.
	 */
	public void	removeOccurrence(com.garvato.modelio.api.model.uml.statik.ICollaborationUse element);
}
