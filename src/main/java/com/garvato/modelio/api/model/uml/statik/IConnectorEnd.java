package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ConnectorEnd.
 */
@UMLMetaclassName("ConnectorEnd")
public interface IConnectorEnd extends ILinkEnd {
    public final static String MetaclassName = "ConnectorEnd";

	/**
	 * Gets the element linked to this element by the association named RepresentedFeature.
	 * @return the related com.garvato.modelio.api.model.uml.infrastructure.IModelElement.
	 */
	public com.garvato.modelio.api.model.uml.infrastructure.IModelElement 	getRepresentedFeature();

	/**
	 * Sets the element linked to this element by the association named RepresentedFeature.
	 * @param value the element to link to this element.
	 */
	public void	setRepresentedFeature(com.garvato.modelio.api.model.uml.infrastructure.IModelElement value);

	/**
	 * Associate this element to another element by adding it in the element Representation.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IBinding
	 */
	public void	addRepresentation(com.garvato.modelio.api.model.uml.statik.IBinding element);

	/**
	 * Returns the number of elements contained in the element Representation that inherit the type com.garvato.modelio.api.model.uml.statik.IBinding.
	 * @return the number of elements.
	 */
	public int 	cardRepresentation();

	/**
	 * Returns the number of elements contained in the element Representation that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardRepresentation(Class<? extends com.garvato.modelio.api.model.uml.statik.IBinding> clazz);

	/**
	 * Gets the list of elements contained in the element Representation that inherit the type com.garvato.modelio.api.model.uml.statik.IBinding.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IBinding.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IBinding> 	getRepresentation();

	/**
	 * Get the list of elements contained in the element Representation that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IBinding> ObList <T> 	getRepresentation(Class<T> clazz);

	/**
	 * Removes the given element from the element Representation.
	 * @param element an element contained in Representation.
	 */
	public void	removeRepresentation(com.garvato.modelio.api.model.uml.statik.IBinding element);
}
