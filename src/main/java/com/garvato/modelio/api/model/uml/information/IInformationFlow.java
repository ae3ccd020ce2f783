package com.garvato.modelio.api.model.uml.information;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass InformationFlow.
 */
@UMLMetaclassName("InformationFlow")
public interface IInformationFlow extends IModelElement {
    public final static String MetaclassName = "InformationFlow";

	/**
	 * Associate this element to another element by adding it in the element RealizingLink.
	 * @param element any element that can be cast to the type ILink
	 */
	public void addRealizingLink(ILink element);

	/**
	 * Returns the number of elements contained in the element RealizingLink.
	 * @return the number of elements.
	 */
	public int cardRealizingLink();

	/**
	 * Returns the number of elements contained in the element RealizingLink that inherit a given type.
	 * @param filterMetaclass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRealizingLink(Class<? extends ILink> filterMetaclass);

	/**
	 * Gets the list of elements contained in the element RealizingLink.
	 * @return an ObList of elements.
	 */
	public ObList<ILink> getRealizingLink();

	/**
	 * Get the list of elements contained in the element RealizingLink that inherit a given type.
	 * @param filterMetaclass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ILink> ObList<T> getRealizingLink(Class<T> filterMetaclass);

	/**
	 * Removes the given element from the element RealizingLink.
	 * @param element an element contained in RealizingLink.
	 */
	public void removeRealizingLink(ILink element);

	/**
	 * Associate this element to another element by adding it in the element RealizingAssociation.
	 * @param element any element that can be cast to the type IAssociation
	 */
	public void addRealizingAssociation(IAssociation element);

	/**
	 * Returns the number of elements contained in the element RealizingAssociation.
	 * @return the number of elements.
	 */
	public int cardRealizingAssociation();

	/**
	 * Returns the number of elements contained in the element RealizingAssociation that inherit a given type.
	 * @param filterMetaclass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRealizingAssociation(Class<? extends IAssociation> filterMetaclass);

	/**
	 * Gets the list of elements contained in the element RealizingAssociation.
	 * @return an ObList of elements.
	 */
	public ObList<IAssociation> getRealizingAssociation();

	/**
	 * Get the list of elements contained in the element RealizingAssociation that inherit a given type.
	 * @param filterMetaclass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IAssociation> ObList<T> getRealizingAssociation(Class<T> filterMetaclass);

	/**
	 * Removes the given element from the element RealizingAssociation.
	 * @param element an element contained in RealizingAssociation.
	 */
	public void removeRealizingAssociation(IAssociation element);

	/**
	 * Associate this element to another element by adding it in the element RealizingActivityEdge.
	 * @param element any element that can be cast to the type IActivityEdge
	 */
	public void addRealizingActivityEdge(IActivityEdge element);

	/**
	 * Returns the number of elements contained in the element RealizingActivityEdge.
	 * @return the number of elements.
	 */
	public int cardRealizingActivityEdge();

	/**
	 * Returns the number of elements contained in the element RealizingActivityEdge that inherit a given type.
	 * @param filterMetaclass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRealizingActivityEdge(Class<? extends IActivityEdge> filterMetaclass);

	/**
	 * Gets the list of elements contained in the element RealizingActivityEdge.
	 * @return an ObList of elements.
	 */
	public ObList<IActivityEdge> getRealizingActivityEdge();

	/**
	 * Get the list of elements contained in the element RealizingActivityEdge that inherit a given type.
	 * @param filterMetaclass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IActivityEdge> ObList<T> getRealizingActivityEdge(Class<T> filterMetaclass);

	/**
	 * Removes the given element from the element RealizingActivityEdge.
	 * @param element an element contained in RealizingActivityEdge.
	 */
	public void removeRealizingActivityEdge(IActivityEdge element);

	/**
	 * Associate this element to another element by adding it in the element RealizingMessage.
	 * @param element any element that can be cast to the type IMessage
	 */
	public void addRealizingMessage(IMessage element);

	/**
	 * Returns the number of elements contained in the element RealizingMessage.
	 * @return the number of elements.
	 */
	public int cardRealizingMessage();

	/**
	 * Returns the number of elements contained in the element RealizingMessage that inherit a given type.
	 * @param filterMetaclass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRealizingMessage(Class<? extends IMessage> filterMetaclass);

	/**
	 * Gets the list of elements contained in the element RealizingMessage.
	 * @return an ObList of elements.
	 */
	public ObList<IMessage> getRealizingMessage();

	/**
	 * Get the list of elements contained in the element RealizingMessage that inherit a given type.
	 * @param filterMetaclass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IMessage> ObList<T> getRealizingMessage(Class<T> filterMetaclass);

	/**
	 * Removes the given element from the element RealizingMessage.
	 * @param element an element contained in RealizingMessage.
	 */
	public void removeRealizingMessage(IMessage element);

	/**
	 * Associate this element to another element by adding it in the element Conveyed.
	 * @param element any element that can be cast to the type IClassifier
	 */
	public void addConveyed(IClassifier element);

	/**
	 * Returns the number of elements contained in the element Conveyed.
	 * @return the number of elements.
	 */
	public int cardConveyed();

	/**
	 * Returns the number of elements contained in the element Conveyed that inherit a given type.
	 * @param filterMetaclass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardConveyed(Class<? extends IClassifier> filterMetaclass);

	/**
	 * Gets the list of elements contained in the element Conveyed.
	 * @return an ObList of elements.
	 */
	public ObList<IClassifier> getConveyed();

	/**
	 * Get the list of elements contained in the element Conveyed that inherit a given type.
	 * @param filterMetaclass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IClassifier> ObList<T> getConveyed(Class<T> filterMetaclass);

	/**
	 * Removes the given element from the element Conveyed.
	 * @param element an element contained in Conveyed.
	 */
	public void removeConveyed(IClassifier element);

	/**
	 * Associate this element to another element by adding it in the element InformationTarget.
	 * @param element any element that can be cast to the type IModelElement
	 */
	public void addInformationTarget(IModelElement element);

	/**
	 * Returns the number of elements contained in the element InformationTarget.
	 * @return the number of elements.
	 */
	public int cardInformationTarget();

	/**
	 * Returns the number of elements contained in the element InformationTarget that inherit a given type.
	 * @param filterMetaclass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardInformationTarget(Class<? extends IModelElement> filterMetaclass);

	/**
	 * Gets the list of elements contained in the element InformationTarget.
	 * @return an ObList of elements.
	 */
	public ObList<IModelElement> getInformationTarget();

	/**
	 * Get the list of elements contained in the element InformationTarget that inherit a given type.
	 * @param filterMetaclass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IModelElement> ObList<T> getInformationTarget(Class<T> filterMetaclass);

	/**
	 * Removes the given element from the element InformationTarget.
	 * @param element an element contained in InformationTarget.
	 */
	public void removeInformationTarget(IModelElement element);

	/**
	 * Associate this element to another element by adding it in the element InformationSource.
	 * @param element any element that can be cast to the type IModelElement
	 */
	public void addInformationSource(IModelElement element);

	/**
	 * Returns the number of elements contained in the element InformationSource.
	 * @return the number of elements.
	 */
	public int cardInformationSource();

	/**
	 * Returns the number of elements contained in the element InformationSource that inherit a given type.
	 * @param filterMetaclass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardInformationSource(Class<? extends IModelElement> filterMetaclass);

	/**
	 * Gets the list of elements contained in the element InformationSource.
	 * @return an ObList of elements.
	 */
	public ObList<IModelElement> getInformationSource();

	/**
	 * Get the list of elements contained in the element InformationSource that inherit a given type.
	 * @param filterMetaclass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IModelElement> ObList<T> getInformationSource(Class<T> filterMetaclass);

	/**
	 * Removes the given element from the element InformationSource.
	 * @param element an element contained in InformationSource.
	 */
	public void removeInformationSource(IModelElement element);

	/**
	 * Gets the element linked to this element by the association named Owner.
	 * @return the related INameSpace.
	 */
	public INameSpace getOwner();

	/**
	 * Sets the element linked to this element by the association named Owner.
	 * @param owner the element to link to this element.
	 */
	public void setOwner(INameSpace owner);

	/**
	 * Associate this element to another element by adding it in the element RealizingCommunicationMessage.
	 * @param element any element that can be cast to the type ICommunicationMessage
	 */
	public void addRealizingCommunicationMessage(ICommunicationMessage element);

	/**
	 * Returns the number of elements contained in the element RealizingCommunicationMessage.
	 * @return the number of elements.
	 */
	public int cardRealizingCommunicationMessage();

	/**
	 * Returns the number of elements contained in the element RealizingCommunicationMessage that inherit a given type.
	 * @param filterMetaclass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRealizingCommunicationMessage(Class<? extends ICommunicationMessage> filterMetaclass);

	/**
	 * Gets the list of elements contained in the element RealizingCommunicationMessage.
	 * @return an ObList of elements.
	 */
	public ObList<ICommunicationMessage> getRealizingCommunicationMessage();

	/**
	 * Get the list of elements contained in the element RealizingCommunicationMessage that inherit a given type.
	 * @param filterMetaclass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ICommunicationMessage> ObList<T> getRealizingCommunicationMessage(Class<T> filterMetaclass);

	/**
	 * Removes the given element from the element RealizingCommunicationMessage.
	 * @param element an element contained in RealizingCommunicationMessage.
	 */
	public void removeRealizingCommunicationMessage(ICommunicationMessage element);
}
