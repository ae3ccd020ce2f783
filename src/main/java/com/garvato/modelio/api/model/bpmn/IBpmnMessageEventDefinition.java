/*
 * An event definition with two single-valued references: an OperationRef of type IBpmnOperation
 * and a MessageRef of type IBpmnMessage, each read and replaced through a getter and setter.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnMessageEventDefinition.MetaclassName)
public interface IBpmnMessageEventDefinition extends IBpmnEventDefinition {

	public static final String MetaclassName = "BpmnMessageEventDefinition";

	public IBpmnOperation getOperationRef();

	public void setOperationRef(IBpmnOperation value);

	public IBpmnMessage getMessageRef();

	public void setMessageRef(IBpmnMessage value);

}
