/*
 * Extends IBpmnFlowElement for elements that carry an item. It adds an item definition, a data
 * state, three separate UML references (attribute, association end, instance), and a UML type and
 * state. Two many-valued lists, SourceOfDataAssociation and TargetOfDataAssociation, both hold
 * IBpmnDataAssociation and follow the add, remove, card and get pattern. The remaining members are
 * single-valued getter and setter pairs.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnItemAwareElement.MetaclassName)
public interface IBpmnItemAwareElement extends IBpmnFlowElement {

	public static final String MetaclassName = "BpmnItemAwareElement";

	public IBpmnItemDefinition getItemSubjectRef();

	public void setItemSubjectRef(IBpmnItemDefinition value);

	public IBpmnDataState getDataState();

	public void setDataState(IBpmnDataState value);

	/**
	 * RepresentedAttribute, RepresentedAssociationEnd and RepresentedInstance are independent
	 * single-valued properties. Nothing in this interface ties setting one to clearing the others.
	 */
	public IAttribute getRepresentedAttribute();

	public void setRepresentedAttribute(IAttribute value);

	public IAssociationEnd getRepresentedAssociationEnd();

	public void setRepresentedAssociationEnd(IAssociationEnd value);

	public IInstance getRepresentedInstance();

	public void setRepresentedInstance(IInstance value);

	/**
	 * The source and target lists share the element type IBpmnDataAssociation, so the method name
	 * alone decides which list a call reads or changes.
	 */
	public void addSourceOfDataAssociation(IBpmnDataAssociation value);

	public int cardSourceOfDataAssociation();

	public int cardSourceOfDataAssociation(java.lang.Class<? extends IBpmnDataAssociation> filter);

	public ObList<IBpmnDataAssociation> getSourceOfDataAssociation();

	public <T extends IBpmnDataAssociation> ObList<T> getSourceOfDataAssociation(java.lang.Class<T> filter);

	public void removeSourceOfDataAssociation(IBpmnDataAssociation value);

	public void addTargetOfDataAssociation(IBpmnDataAssociation value);

	public int cardTargetOfDataAssociation();

	public int cardTargetOfDataAssociation(java.lang.Class<? extends IBpmnDataAssociation> filter);

	public ObList<IBpmnDataAssociation> getTargetOfDataAssociation();

	public <T extends IBpmnDataAssociation> ObList<T> getTargetOfDataAssociation(java.lang.Class<T> filter);

	public void removeTargetOfDataAssociation(IBpmnDataAssociation value);

	/**
	 * Type and InState reference the UML model through IGeneralClass and IState, the same pair
	 * IBpmnMessage declares.
	 */
	public IGeneralClass getType();

	public void setType(IGeneralClass value);

	public IState getInState();

	public void setInState(IState value);

}
