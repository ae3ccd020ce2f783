/*
 * Extends IBpmnGateway with one property: a default IBpmnSequenceFlow read through getDefaultFlow
 * and replaced through setDefaultFlow.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnExclusiveGateway.MetaclassName)
public interface IBpmnExclusiveGateway extends IBpmnGateway {

	public static final String MetaclassName = "BpmnExclusiveGateway";

	public IBpmnSequenceFlow getDefaultFlow();

	public void setDefaultFlow(IBpmnSequenceFlow value);

}
