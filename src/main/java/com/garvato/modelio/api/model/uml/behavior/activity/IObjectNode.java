package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ObjectNode.
 */
@UMLMetaclassName("ObjectNode")
public interface IObjectNode extends IActivityNode {
    public final static String MetaclassName = "ObjectNode";

	/**
	 * Gets the value of the flag ControlType.
	 * @return the value of the flag.
	 */
	public boolean isControlType();

	/**
	 * Sets the flag ControlType.
	 * @param value the value to assign to the flag.
	 */
	public void setControlType(boolean value);

	/**
	 * Gets the value of the attribute Ordering.
	 * @return the returned value of the attribute.
	 */
	public ObObjectNodeOrderingKindEnum getOrdering();

	/**
	 * Sets the value of the attribute Ordering.
	 * @param value the value to assign to the attribute.
	 */
	public void setOrdering(ObObjectNodeOrderingKindEnum value);

	/**
	 * Gets the value of the attribute SelectionBehavior.
	 * @return the returned value of the attribute.
	 */
	public String getSelectionBehavior();

	/**
	 * Sets the value of the attribute SelectionBehavior.
	 * @param value the value to assign to the attribute.
	 */
	public void setSelectionBehavior(String value);

	/**
	 * Gets the value of the attribute UpperBound.
	 * @return the returned value of the attribute.
	 */
	public String getUpperBound();

	/**
	 * Sets the value of the attribute UpperBound.
	 * @param value the value to assign to the attribute.
	 */
	public void setUpperBound(String value);

	/**
	 * Gets the element linked to this element by the association named Type.
	 * @return the related IGeneralClass.
	 */
	public IGeneralClass getType();

	/**
	 * Sets the element linked to this element by the association named Type.
	 * @param value the element to link to this element.
	 */
	public void setType(IGeneralClass value);

	/**
	 * Gets the element linked to this element by the association named InState.
	 * @return the related IState.
	 */
	public IState getInState();

	/**
	 * Sets the element linked to this element by the association named InState.
	 * @param value the element to link to this element.
	 */
	public void setInState(IState value);

	/**
	 * Gets the element linked to this element by the association named Represented.
	 * @return the related IInstance.
	 */
	public IInstance getRepresented();

	/**
	 * Sets the element linked to this element by the association named Represented.
	 * @param value the element to link to this element.
	 */
	public void setRepresented(IInstance value);

	/**
	 * Gets the element linked to this element by the association named RepresentedAttribute.
	 * @return the related IAttribute.
	 */
	public IAttribute getRepresentedAttribute();

	/**
	 * Sets the element linked to this element by the association named RepresentedAttribute.
	 * @param value the element to link to this element.
	 */
	public void setRepresentedAttribute(IAttribute value);

	/**
	 * Gets the element linked to this element by the association named RepresentedRole.
	 * @return the related IAssociationEnd.
	 */
	public IAssociationEnd getRepresentedRole();

	/**
	 * Sets the element linked to this element by the association named RepresentedRole.
	 * @param value the element to link to this element.
	 */
	public void setRepresentedRole(IAssociationEnd value);

	/**
	 * Gets the element linked to this element by the association named RepresentedRealParameter.
	 * @return the related IBehaviorParameter.
	 */
	public IBehaviorParameter getRepresentedRealParameter();

	/**
	 * Sets the element linked to this element by the association named RepresentedRealParameter.
	 * @param value the element to link to this element.
	 */
	public void setRepresentedRealParameter(IBehaviorParameter value);
}
