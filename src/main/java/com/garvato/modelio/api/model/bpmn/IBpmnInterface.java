/*
 * Models an interface as a root element with two many-valued lists and one single reference. The
 * lists are Operation, holding IBpmnOperation, and ParticipantRef, holding IBpmnParticipant. The
 * single ImplementationRef points into the UML static model. Both lists share the add, remove,
 * card and get pattern with Class-filtered overloads.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnInterface.MetaclassName)
public interface IBpmnInterface extends IBpmnRootElement {

	public static final String MetaclassName = "BpmnInterface";

	public void addOperation(IBpmnOperation value);

	public int cardOperation();

	public int cardOperation(java.lang.Class<? extends IBpmnOperation> filter);

	public ObList<IBpmnOperation> getOperation();

	public <T extends IBpmnOperation> ObList<T> getOperation(java.lang.Class<T> filter);

	public void removeOperation(IBpmnOperation value);

	/**
	 * Single-valued link to an IGeneralClass from the UML statik package, the only non-BPMN type
	 * this interface references.
	 */
	public IGeneralClass getImplementationRef();

	public void setImplementationRef(IGeneralClass value);

	/**
	 * Element type IBpmnParticipant; the filtered overloads narrow to a subtype of it.
	 */
	public void addParticipantRef(IBpmnParticipant value);

	public int cardParticipantRef();

	public int cardParticipantRef(java.lang.Class<? extends IBpmnParticipant> filter);

	public ObList<IBpmnParticipant> getParticipantRef();

	public <T extends IBpmnParticipant> ObList<T> getParticipantRef(java.lang.Class<T> filter);

	public void removeParticipantRef(IBpmnParticipant value);

}
