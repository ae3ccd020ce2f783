package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Attribute.
 */
@UMLMetaclassName("Attribute")
public interface IAttribute extends IFeature {
    public final static String MetaclassName = "Attribute";

	/**
	 * Gets the value of the attribute Changeable.
	 * @return the returned value of the attribute.
	 */
	public ObKindOfAccessEnum 	getChangeable();

	/**
	 * Sets the value of the attribute Changeable.
	 * @param value the value to assign to the attribute.
	 */
	public void	setChangeable(ObKindOfAccessEnum value);

	/**
	 * Gets the value of the attribute MultiplicityMin.
	 * @return the returned value of the attribute.
	 */
	public String getMultiplicityMin();

	/**
	 * Sets the value of the attribute MultiplicityMin.
	 * @param value the value to assign to the attribute.
	 */
	public void	setMultiplicityMin(String value);

	/**
	 * Gets the value of the attribute MultiplicityMax.
	 * @return the returned value of the attribute.
	 */
	public String getMultiplicityMax();

	/**
	 * Sets the value of the attribute MultiplicityMax.
	 * @param value the value to assign to the attribute.
	 */
	public void	setMultiplicityMax(String value);

	/**
	 * Gets the value of the attribute TypeConstraint.
	 * @return the returned value of the attribute.
	 */
	public String getTypeConstraint();

	/**
	 * Sets the value of the attribute TypeConstraint.
	 * @param value the value to assign to the attribute.
	 */
	public void	setTypeConstraint(String value);

	/**
	 * Gets the value of the attribute Value.
	 * @return the returned value of the attribute.
	 */
	public String getValue();

	/**
	 * Sets the value of the attribute Value.
	 * @param value the value to assign to the attribute.
	 */
	public void	setValue(String value);

	/**
	 * Primitive boolean, so it always reads as true or false. It is declared here and on
	 * IAssociationEnd, not on their shared parent IFeature, so a plain IFeature reference cannot
	 * reach it.
	 */
	public boolean 	isDerived();

	/**
	 * Sets the flag Derived.
	 * @param value the value to assign to the flag.
	 */
	public void	setDerived(boolean value);

	/**
	 * Like Derived, Ordered is declared here and on IAssociationEnd but not on IFeature, so
	 * reaching it needs the concrete interface type.
	 */
	public boolean 	isOrdered();

	/**
	 * Sets the flag Ordered.
	 * @param value the value to assign to the flag.
	 */
	public void	setOrdered(boolean value);

	/**
	 * Stored apart from Ordered and from the multiplicity strings; each flag has its own setter.
	 */
	public boolean 	isUnique();

	/**
	 * Sets the flag Unique.
	 * @param value the value to assign to the flag.
	 */
	public void	setUnique(boolean value);

	/**
	 * The flag is named TargetIsClass, so with the usual is prefix the getter reads
	 * isTargetIsClass and the setter setTargetIsClass; callers must use these names as they stand.
	 */
	public boolean 	isTargetIsClass();

	/**
	 * Sets the flag TargetIsClass.
	 * @param value the value to assign to the flag.
	 */
	public void	setTargetIsClass(boolean value);

	/**
	 * Associate this element to another element by adding it in the element Occurence.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IAttributeLink
	 */
	public void	addOccurence(com.garvato.modelio.api.model.uml.statik.IAttributeLink element);

	/**
	 * Returns the number of elements contained in the element Occurence that inherit the type com.garvato.modelio.api.model.uml.statik.IAttributeLink.
	 * @return the number of elements.
	 */
	public int 	cardOccurence();

	/**
	 * Returns the number of elements contained in the element Occurence that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardOccurence(Class<? extends com.garvato.modelio.api.model.uml.statik.IAttributeLink> clazz);

	/**
	 * Gets the list of elements contained in the element Occurence that inherit the type com.garvato.modelio.api.model.uml.statik.IAttributeLink.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IAttributeLink.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IAttributeLink> 	getOccurence();

	/**
	 * Get the list of elements contained in the element Occurence that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IAttributeLink> ObList <T> 	getOccurence(Class<T> clazz);

	/**
	 * Removes the given element from the element Occurence.
	 * @param element an element contained in Occurence.
	 */
	public void	removeOccurence(com.garvato.modelio.api.model.uml.statik.IAttributeLink element);

	/**
	 * Gets the element linked to this element by the association named Qualified.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IAssociationEnd.
	 */
	public com.garvato.modelio.api.model.uml.statik.IAssociationEnd 	getQualified();

	/**
	 * Sets the element linked to this element by the association named Qualified.
	 * @param value the element to link to this element.
	 */
	public void	setQualified(com.garvato.modelio.api.model.uml.statik.IAssociationEnd value);

	/**
	 * Gets the element linked to this element by the association named Type.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IGeneralClass.
	 */
	public com.garvato.modelio.api.model.uml.statik.IGeneralClass 	getType();

	/**
	 * Sets the element linked to this element by the association named Type.
	 * @param value the element to link to this element.
	 */
	public void	setType(com.garvato.modelio.api.model.uml.statik.IGeneralClass value);

	/**
	 * Associate this element to another element by adding it in the element RepresentingObjectNode.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode
	 */
	public void	addRepresentingObjectNode(com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode element);

	/**
	 * Returns the number of elements contained in the element RepresentingObjectNode that inherit the type com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode.
	 * @return the number of elements.
	 */
	public int 	cardRepresentingObjectNode();

	/**
	 * Returns the number of elements contained in the element RepresentingObjectNode that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardRepresentingObjectNode(Class<? extends com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode> clazz);

	/**
	 * Gets the list of elements contained in the element RepresentingObjectNode that inherit the type com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode.
	 */
	public ObList <com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode> 	getRepresentingObjectNode();

	/**
	 * Get the list of elements contained in the element RepresentingObjectNode that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode> ObList <T> 	getRepresentingObjectNode(Class<T> clazz);

	/**
	 * Removes the given element from the element RepresentingObjectNode.
	 * @param element an element contained in RepresentingObjectNode.
	 */
	public void	removeRepresentingObjectNode(com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode element);

	/**
	 * Associate this element to another element by adding it in the element RepresentingItem.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement
	 */
	public void	addRepresentingItem(com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement element);

	/**
	 * Returns the number of elements contained in the element RepresentingItem that inherit the type com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement.
	 * @return the number of elements.
	 */
	public int 	cardRepresentingItem();

	/**
	 * Returns the number of elements contained in the element RepresentingItem that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardRepresentingItem(Class<? extends com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement> clazz);

	/**
	 * Gets the list of elements contained in the element RepresentingItem that inherit the type com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement.
	 */
	public ObList <com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement> 	getRepresentingItem();

	/**
	 * Get the list of elements contained in the element RepresentingItem that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement> ObList <T> 	getRepresentingItem(Class<T> clazz);

	/**
	 * Removes the given element from the element RepresentingItem.
	 * @param element an element contained in RepresentingItem.
	 */
	public void	removeRepresentingItem(com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement element);
}
