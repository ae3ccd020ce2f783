/*
 * Declares the same getDefaultFlow and setDefaultFlow pair as IBpmnExclusiveGateway, on its own
 * gateway subtype rather than on IBpmnGateway.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnInclusiveGateway.MetaclassName)
public interface IBpmnInclusiveGateway extends IBpmnGateway {

	public static final String MetaclassName = "BpmnInclusiveGateway";

	public IBpmnSequenceFlow getDefaultFlow();

	public void setDefaultFlow(IBpmnSequenceFlow value);

}
