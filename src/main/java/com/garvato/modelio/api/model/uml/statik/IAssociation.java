package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Association.
 */
@UMLMetaclassName("Association")
public interface IAssociation extends IModelElement {
    public final static String MetaclassName = "Association";

	/**
	 * Associate this element to another element by adding it in the element Connection.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IAssociationEnd
	 */
	public void	addConnection(com.garvato.modelio.api.model.uml.statik.IAssociationEnd element);

	/**
	 * Returns the number of elements contained in the element Connection that inherit the type com.garvato.modelio.api.model.uml.statik.IAssociationEnd.
	 * @return the number of elements.
	 */
	public int 	cardConnection();

	/**
	 * Returns the number of elements contained in the element Connection that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardConnection(Class<? extends com.garvato.modelio.api.model.uml.statik.IAssociationEnd> clazz);

	/**
	 * Gets the list of elements contained in the element Connection that inherit the type com.garvato.modelio.api.model.uml.statik.IAssociationEnd.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IAssociationEnd.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IAssociationEnd> 	getConnection();

	/**
	 * Get the list of elements contained in the element Connection that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IAssociationEnd> ObList <T> 	getConnection(Class<T> clazz);

	/**
	 * Removes the given element from the element Connection.
	 * @param element an element contained in Connection.
	 */
	public void	removeConnection(com.garvato.modelio.api.model.uml.statik.IAssociationEnd element);

	/**
	 * Gets the element linked to this element by the association named LinkToClass.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IClassAssociation.
	 */
	public com.garvato.modelio.api.model.uml.statik.IClassAssociation 	getLinkToClass();

	/**
	 * Sets the element linked to this element by the association named LinkToClass.
	 * @param value the element to link to this element.
	 */
	public void	setLinkToClass(com.garvato.modelio.api.model.uml.statik.IClassAssociation value);

	/**
	 * Associate this element to another element by adding it in the element RealizedInformationFlow.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.information.IInformationFlow
	 */
	public void	addRealizedInformationFlow(com.garvato.modelio.api.model.uml.information.IInformationFlow element);

	/**
	 * Returns the number of elements contained in the element RealizedInformationFlow that inherit the type com.garvato.modelio.api.model.uml.information.IInformationFlow.
	 * @return the number of elements.
	 */
	public int 	cardRealizedInformationFlow();

	/**
	 * Returns the number of elements contained in the element RealizedInformationFlow that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardRealizedInformationFlow(Class<? extends com.garvato.modelio.api.model.uml.information.IInformationFlow> clazz);

	/**
	 * Gets the list of elements contained in the element RealizedInformationFlow that inherit the type com.garvato.modelio.api.model.uml.information.IInformationFlow.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.information.IInformationFlow.
	 */
	public ObList <com.garvato.modelio.api.model.uml.information.IInformationFlow> 	getRealizedInformationFlow();

	/**
	 * Get the list of elements contained in the element RealizedInformationFlow that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.information.IInformationFlow> ObList <T> 	getRealizedInformationFlow(Class<T> clazz);

	/**
	 * Removes the given element from the element RealizedInformationFlow.
	 * @param element an element contained in RealizedInformationFlow.
	 */
	public void	removeRealizedInformationFlow(com.garvato.modelio.api.model.uml.information.IInformationFlow element);

	/**
	 * Associate this element to another element by adding it in the element Representing.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.ILink
	 */
	public void	addRepresenting(com.garvato.modelio.api.model.uml.statik.ILink element);

	/**
	 * Returns the number of elements contained in the element Representing that inherit the type com.garvato.modelio.api.model.uml.statik.ILink.
	 * @return the number of elements.
	 */
	public int 	cardRepresenting();

	/**
	 * Returns the number of elements contained in the element Representing that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardRepresenting(Class<? extends com.garvato.modelio.api.model.uml.statik.ILink> clazz);

	/**
	 * Gets the list of elements contained in the element Representing that inherit the type com.garvato.modelio.api.model.uml.statik.ILink.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.ILink.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.ILink> 	getRepresenting();

	/**
	 * Get the list of elements contained in the element Representing that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.ILink> ObList <T> 	getRepresenting(Class<T> clazz);

	/**
	 * Removes the given element from the element Representing.
	 * @param element an element contained in Representing.
	 */
	public void	removeRepresenting(com.garvato.modelio.api.model.uml.statik.ILink element);
}
