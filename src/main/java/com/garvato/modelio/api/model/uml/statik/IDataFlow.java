package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass DataFlow.
 */
@UMLMetaclassName("DataFlow")
public interface IDataFlow extends IModelElement {
    public final static String MetaclassName = "DataFlow";

	/**
	 * Gets the element linked to this element by the association named Destination.
	 * @return the related INameSpace.
	 */
	public INameSpace getDestination();

	/**
	 * Sets the element linked to this element by the association named Destination.
	 * @param value the element to link to this element.
	 */
	public void setDestination(INameSpace value);

	/**
	 * Gets the element linked to this element by the association named Origin.
	 * @return the related INameSpace.
	 */
	public INameSpace getOrigin();

	/**
	 * Sets the element linked to this element by the association named Origin.
	 * @param value the element to link to this element.
	 */
	public void setOrigin(INameSpace value);

	/**
	 * Gets the element linked to this element by the association named Owner.
	 * @return the related INameSpace.
	 */
	public INameSpace getOwner();

	/**
	 * Sets the element linked to this element by the association named Owner.
	 * @param value the element to link to this element.
	 */
	public void setOwner(INameSpace value);

	/**
	 * Gets the element linked to this element by the association named SModel.
	 * @return the related ISignal.
	 */
	public ISignal getSModel();

	/**
	 * Sets the element linked to this element by the association named SModel.
	 * @param value the element to link to this element.
	 */
	public void setSModel(ISignal value);
}
