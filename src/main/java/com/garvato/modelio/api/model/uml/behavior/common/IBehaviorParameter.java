package com.garvato.modelio.api.model.uml.behavior.common;

import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass BehaviorParameter.
 */
@UMLMetaclassName("BehaviorParameter")
public interface IBehaviorParameter extends IParameter {
    public final static String MetaclassName = "BehaviorParameter";

	/**
	 * Returns The owner behavior of the parameter.
	 */
	public com.garvato.modelio.api.model.uml.behavior.common.IBehavior getOwner();

	/**
	 * Sets the owner behavior of the parameter.
	 */
	public void setOwner(com.garvato.modelio.api.model.uml.behavior.common.IBehavior owner);

	/**
	 * Bind the Behavior Parameter to the Object Node which represent it in
	 * Activity Diagram.
	 */
	public void addRepresentingObjectNode(com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode element);

	/**
	 * Returns the number of linked elements "RepresentingObjectNode".
	 */
	public int cardRepresentingObjectNode();

	/**
	 * Returns the number of linked elements "RepresentingObjectNode".
	 */
	public int cardRepresentingObjectNode(Class<? extends IObjectNode> selectClass);

	/**
	 * Lists elements linked to this element through "RepresentingObjectNode".
	 */
	public ObList<IObjectNode> getRepresentingObjectNode();

	/**
	 * Lists elements linked to this element through "RepresentingObjectNode".
	 */
	public <T extends com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode> ObList<T> getRepresentingObjectNode(Class<T> selectClass);

	/**
	 * Unbind the Behavior Parameter from the Object Node which represent it in
	 * Activity Diagram.
	 */
	public void removeRepresentingObjectNode(com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode element);

	/**
	 * Returns The static Parameter Behavior Parameter represents (overrides
	 * Parameteable::mapped).
	 */
	public com.garvato.modelio.api.model.uml.statik.IParameter getMapped();

	/**
	 * Sets the static Parameter Behavior Parameter represents (overrides
	 * Parameteable::mapped).
	 */
	public void setMapped(com.garvato.modelio.api.model.uml.statik.IParameter mapped);
}
