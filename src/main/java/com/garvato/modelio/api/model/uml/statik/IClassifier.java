package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Classifier.
 */
@UMLMetaclassName("Classifier")
public interface IClassifier extends INameSpace {
    public final static String MetaclassName = "Classifier";

	/**
	 * Associate this element to another element by adding it in the element Part.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IFeature
	 */
	public void	addPart(com.garvato.modelio.api.model.uml.statik.IFeature element);

	/**
	 * Returns the number of elements contained in the element Part that inherit the type com.garvato.modelio.api.model.uml.statik.IFeature.
	 * @return the number of elements.
	 */
	public int 	cardPart();

	/**
	 * Returns the number of elements contained in the element Part that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardPart(Class<? extends com.garvato.modelio.api.model.uml.statik.IFeature> clazz);

	/**
	 * Gets the list of elements contained in the element Part that inherit the type com.garvato.modelio.api.model.uml.statik.IFeature.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IFeature.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IFeature> 	getPart();

	/**
	 * Get the list of elements contained in the element Part that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IFeature> ObList <T> 	getPart(Class<T> clazz);

	/**
	 * Removes the given element from the element Part.
	 * @param element an element contained in Part.
	 */
	public void	removePart(com.garvato.modelio.api.model.uml.statik.IFeature element);

	/**
	 * Associate this element to another element by adding it in the element InternalStructure.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IBindableInstance
	 */
	public void	addInternalStructure(com.garvato.modelio.api.model.uml.statik.IBindableInstance element);

	/**
	 * Returns the number of elements contained in the element InternalStructure that inherit the type com.garvato.modelio.api.model.uml.statik.IBindableInstance.
	 * @return the number of elements.
	 */
	public int 	cardInternalStructure();

	/**
	 * Returns the number of elements contained in the element InternalStructure that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardInternalStructure(Class<? extends com.garvato.modelio.api.model.uml.statik.IBindableInstance> clazz);

	/**
	 * Gets the list of elements contained in the element InternalStructure that inherit the type com.garvato.modelio.api.model.uml.statik.IBindableInstance.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IBindableInstance.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IBindableInstance> 	getInternalStructure();

	/**
	 * Get the list of elements contained in the element InternalStructure that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IBindableInstance> ObList <T> 	getInternalStructure(Class<T> clazz);

	/**
	 * Removes the given element from the element InternalStructure.
	 * @param element an element contained in InternalStructure.
	 */
	public void	removeInternalStructure(com.garvato.modelio.api.model.uml.statik.IBindableInstance element);

	/**
	 * Associate this element to another element by adding it in the element Throwing.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IRaisedException
	 */
	public void	addThrowing(com.garvato.modelio.api.model.uml.statik.IRaisedException element);

	/**
	 * Returns the number of elements contained in the element Throwing that inherit the type com.garvato.modelio.api.model.uml.statik.IRaisedException.
	 * @return the number of elements.
	 */
	public int 	cardThrowing();

	/**
	 * Returns the number of elements contained in the element Throwing that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardThrowing(Class<? extends com.garvato.modelio.api.model.uml.statik.IRaisedException> clazz);

	/**
	 * Gets the list of elements contained in the element Throwing that inherit the type com.garvato.modelio.api.model.uml.statik.IRaisedException.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IRaisedException.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IRaisedException> 	getThrowing();

	/**
	 * Get the list of elements contained in the element Throwing that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IRaisedException> ObList <T> 	getThrowing(Class<T> clazz);

	/**
	 * Removes the given element from the element Throwing.
	 * @param element an element contained in Throwing.
	 */
	public void	removeThrowing(com.garvato.modelio.api.model.uml.statik.IRaisedException element);

	/**
	 * Associate this element to another element by adding it in the element Substitued.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.infrastructure.ISubstitution
	 */
	public void	addSubstitued(com.garvato.modelio.api.model.uml.infrastructure.ISubstitution element);

	/**
	 * Returns the number of elements contained in the element Substitued that inherit the type com.garvato.modelio.api.model.uml.infrastructure.ISubstitution.
	 * @return the number of elements.
	 */
	public int 	cardSubstitued();

	/**
	 * Returns the number of elements contained in the element Substitued that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardSubstitued(Class<? extends com.garvato.modelio.api.model.uml.infrastructure.ISubstitution> clazz);

	/**
	 * Gets the list of elements contained in the element Substitued that inherit the type com.garvato.modelio.api.model.uml.infrastructure.ISubstitution.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.infrastructure.ISubstitution.
	 */
	public ObList <com.garvato.modelio.api.model.uml.infrastructure.ISubstitution> 	getSubstitued();

	/**
	 * Get the list of elements contained in the element Substitued that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.infrastructure.ISubstitution> ObList <T> 	getSubstitued(Class<T> clazz);

	/**
	 * Removes the given element from the element Substitued.
	 * @param element an element contained in Substitued.
	 */
	public void	removeSubstitued(com.garvato.modelio.api.model.uml.infrastructure.ISubstitution element);

	/**
	 * Associate this element to another element by adding it in the element SubstitutingSubstitution.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.infrastructure.ISubstitution
	 */
	public void	addSubstitutingSubstitution(com.garvato.modelio.api.model.uml.infrastructure.ISubstitution element);

	/**
	 * Returns the number of elements contained in the element SubstitutingSubstitution that inherit the type com.garvato.modelio.api.model.uml.infrastructure.ISubstitution.
	 * @return the number of elements.
	 */
	public int 	cardSubstitutingSubstitution();

	/**
	 * Returns the number of elements contained in the element SubstitutingSubstitution that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardSubstitutingSubstitution(Class<? extends com.garvato.modelio.api.model.uml.infrastructure.ISubstitution> clazz);

	/**
	 * Gets the list of elements contained in the element SubstitutingSubstitution that inherit the type com.garvato.modelio.api.model.uml.infrastructure.ISubstitution.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.infrastructure.ISubstitution.
	 */
	public ObList <com.garvato.modelio.api.model.uml.infrastructure.ISubstitution> 	getSubstitutingSubstitution();

	/**
	 * Get the list of elements contained in the element SubstitutingSubstitution that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.infrastructure.ISubstitution> ObList <T> 	getSubstitutingSubstitution(Class<T> clazz);

	/**
	 * Removes the given element from the element SubstitutingSubstitution.
	 * @param element an element contained in SubstitutingSubstitution.
	 */
	public void	removeSubstitutingSubstitution(com.garvato.modelio.api.model.uml.infrastructure.ISubstitution element);

	/**
	 * Associate this element to another element by adding it in the element Representation.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.information.IInformationItem
	 */
	public void	addRepresentation(com.garvato.modelio.api.model.uml.information.IInformationItem element);

	/**
	 * Returns the number of elements contained in the element Representation that inherit the type com.garvato.modelio.api.model.uml.information.IInformationItem.
	 * @return the number of elements.
	 */
	public int 	cardRepresentation();

	/**
	 * Returns the number of elements contained in the element Representation that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardRepresentation(Class<? extends com.garvato.modelio.api.model.uml.information.IInformationItem> clazz);

	/**
	 * Gets the list of elements contained in the element Representation that inherit the type com.garvato.modelio.api.model.uml.information.IInformationItem.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.information.IInformationItem.
	 */
	public ObList <com.garvato.modelio.api.model.uml.information.IInformationItem> 	getRepresentation();

	/**
	 * Get the list of elements contained in the element Representation that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.information.IInformationItem> ObList <T> 	getRepresentation(Class<T> clazz);

	/**
	 * Removes the given element from the element Representation.
	 * @param element an element contained in Representation.
	 */
	public void	removeRepresentation(com.garvato.modelio.api.model.uml.information.IInformationItem element);

	/**
	 * Associate this element to another element by adding it in the element Conveyer.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.information.IInformationFlow
	 */
	public void	addConveyer(com.garvato.modelio.api.model.uml.information.IInformationFlow element);

	/**
	 * Returns the number of elements contained in the element Conveyer that inherit the type com.garvato.modelio.api.model.uml.information.IInformationFlow.
	 * @return the number of elements.
	 */
	public int 	cardConveyer();

	/**
	 * Returns the number of elements contained in the element Conveyer that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardConveyer(Class<? extends com.garvato.modelio.api.model.uml.information.IInformationFlow> clazz);

	/**
	 * Gets the list of elements contained in the element Conveyer that inherit the type com.garvato.modelio.api.model.uml.information.IInformationFlow.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.information.IInformationFlow.
	 */
	public ObList <com.garvato.modelio.api.model.uml.information.IInformationFlow> 	getConveyer();

	/**
	 * Get the list of elements contained in the element Conveyer that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.information.IInformationFlow> ObList <T> 	getConveyer(Class<T> clazz);

	/**
	 * Removes the given element from the element Conveyer.
	 * @param element an element contained in Conveyer.
	 */
	public void	removeConveyer(com.garvato.modelio.api.model.uml.information.IInformationFlow element);

	/**
	 * Associate this element to another element by adding it in the element BpmnRepresents.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.bpmn.IBpmnParticipant
	 */
	public void	addBpmnRepresents(com.garvato.modelio.api.model.bpmn.IBpmnParticipant element);

	/**
	 * Returns the number of elements contained in the element BpmnRepresents that inherit the type com.garvato.modelio.api.model.bpmn.IBpmnParticipant.
	 * @return the number of elements.
	 */
	public int 	cardBpmnRepresents();

	/**
	 * Returns the number of elements contained in the element BpmnRepresents that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardBpmnRepresents(Class<? extends com.garvato.modelio.api.model.bpmn.IBpmnParticipant> clazz);

	/**
	 * Gets the list of elements contained in the element BpmnRepresents that inherit the type com.garvato.modelio.api.model.bpmn.IBpmnParticipant.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.bpmn.IBpmnParticipant.
	 */
	public ObList <com.garvato.modelio.api.model.bpmn.IBpmnParticipant> 	getBpmnRepresents();

	/**
	 * Get the list of elements contained in the element BpmnRepresents that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.bpmn.IBpmnParticipant> ObList <T> 	getBpmnRepresents(Class<T> clazz);

	/**
	 * Removes the given element from the element BpmnRepresents.
	 * @param element an element contained in BpmnRepresents.
	 */
	public void	removeBpmnRepresents(com.garvato.modelio.api.model.bpmn.IBpmnParticipant element);
}
