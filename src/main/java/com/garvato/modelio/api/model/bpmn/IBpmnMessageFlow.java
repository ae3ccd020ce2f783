/*
 * Describes a message flow as a base element with single references to a message, a source, a
 * target and a collaboration.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnMessageFlow.MetaclassName)
public interface IBpmnMessageFlow extends IBpmnBaseElement {

	public static final String MetaclassName = "BpmnMessageFlow";

	public IBpmnMessage getMessageRef();

	public void setMessageRef(IBpmnMessage value);

	/**
	 * Source and target are typed only as IBpmnBaseElement, so any base element is accepted at
	 * either end.
	 */
	public IBpmnBaseElement getSourceRef();

	public void setSourceRef(IBpmnBaseElement value);

	public IBpmnBaseElement getTargetRef();

	public void setTargetRef(IBpmnBaseElement value);

	public IBpmnCollaboration getCollaboration();

	public void setCollaboration(IBpmnCollaboration value);

}
