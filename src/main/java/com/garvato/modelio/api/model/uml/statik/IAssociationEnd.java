package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass AssociationEnd.
 */
@UMLMetaclassName("AssociationEnd")
public interface IAssociationEnd extends IFeature {
    public final static String MetaclassName = "AssociationEnd";

	/**
	 * Gets the list of elements linked to this element by the association named OppositeEnds.
	 * @return an ObList with all the related com.garvato.modelio.api.model.uml.statik.IAssociationEnd.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IAssociationEnd> 	getOppositeEnds();

	/**
	 * Gets the value of the attribute Aggregation.
	 * @return the returned value of the attribute.
	 */
	public ObAggregationKindEnum getAggregation();

	/**
	 * Sets the value of the attribute Aggregation.
	 * @param value the value to assign to the attribute.
	 */
	public void	setAggregation(ObAggregationKindEnum value);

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
	 * Boolean form of Changeable, next to the ObKindOfAccessEnum getter and setter of the same
	 * name. The two setChangeable overloads are chosen by argument type. A null literal can only
	 * go to the enum overload, because a primitive boolean cannot be null.
	 */
	public boolean 	isChangeable();

	/**
	 * Sets the flag Changeable.
	 * @param value the value to assign to the flag.
	 */
	public void	setChangeable(boolean value);

	/**
	 * Returns a primitive boolean, so there is no unset state: an end whose flag was never set
	 * still reads as true or false.
	 */
	public boolean 	isDerived();

	/**
	 * Sets the flag Derived.
	 * @param value the value to assign to the flag.
	 */
	public void	setDerived(boolean value);

	/**
	 * Each end, including every end returned by getOppositeEnds(), has its own Navigable flag to
	 * read and set.
	 */
	public boolean 	isNavigable();

	/**
	 * Sets the flag Navigable.
	 * @param value the value to assign to the flag.
	 */
	public void	setNavigable(boolean value);

	/**
	 * Ordered is stored apart from the multiplicity strings; setting one does not go through the
	 * other in this interface.
	 */
	public boolean 	isOrdered();

	/**
	 * Sets the flag Ordered.
	 * @param value the value to assign to the flag.
	 */
	public void	setOrdered(boolean value);

	/**
	 * Primitive boolean, like Ordered. Both flags can be set on an end whatever its multiplicity
	 * strings hold.
	 */
	public boolean 	isUnique();

	/**
	 * Sets the flag Unique.
	 * @param value the value to assign to the flag.
	 */
	public void	setUnique(boolean value);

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
	 * Gets the element linked to this element by the association named Related.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IAssociation.
	 */
	public com.garvato.modelio.api.model.uml.statik.IAssociation 	getRelated();

	/**
	 * Sets the element linked to this element by the association named Related.
	 * @param value the element to link to this element.
	 */
	public void	setRelated(com.garvato.modelio.api.model.uml.statik.IAssociation value);

	/**
	 * Associate this element to another element by adding it in the element Occurence.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.ILinkEnd
	 */
	public void	addOccurence(com.garvato.modelio.api.model.uml.statik.ILinkEnd element);

	/**
	 * Returns the number of elements contained in the element Occurence that inherit the type com.garvato.modelio.api.model.uml.statik.ILinkEnd.
	 * @return the number of elements.
	 */
	public int 	cardOccurence();

	/**
	 * Returns the number of elements contained in the element Occurence that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardOccurence(Class<? extends com.garvato.modelio.api.model.uml.statik.ILinkEnd> clazz);

	/**
	 * Gets the list of elements contained in the element Occurence that inherit the type com.garvato.modelio.api.model.uml.statik.ILinkEnd.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.ILinkEnd.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.ILinkEnd> 	getOccurence();

	/**
	 * Get the list of elements contained in the element Occurence that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.ILinkEnd> ObList <T> 	getOccurence(Class<T> clazz);

	/**
	 * Removes the given element from the element Occurence.
	 * @param element an element contained in Occurence.
	 */
	public void	removeOccurence(com.garvato.modelio.api.model.uml.statik.ILinkEnd element);

	/**
	 * Associate this element to another element by adding it in the element Qualifier.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IAttribute
	 */
	public void	addQualifier(com.garvato.modelio.api.model.uml.statik.IAttribute element);

	/**
	 * Returns the number of elements contained in the element Qualifier that inherit the type com.garvato.modelio.api.model.uml.statik.IAttribute.
	 * @return the number of elements.
	 */
	public int 	cardQualifier();

	/**
	 * Returns the number of elements contained in the element Qualifier that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardQualifier(Class<? extends com.garvato.modelio.api.model.uml.statik.IAttribute> clazz);

	/**
	 * Gets the list of elements contained in the element Qualifier that inherit the type com.garvato.modelio.api.model.uml.statik.IAttribute.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IAttribute.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IAttribute> 	getQualifier();

	/**
	 * Get the list of elements contained in the element Qualifier that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IAttribute> ObList <T> 	getQualifier(Class<T> clazz);

	/**
	 * Removes the given element from the element Qualifier.
	 * @param element an element contained in Qualifier.
	 */
	public void	removeQualifier(com.garvato.modelio.api.model.uml.statik.IAttribute element);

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
