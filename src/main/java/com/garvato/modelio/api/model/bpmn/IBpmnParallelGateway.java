/*
 * Names the parallel gateway metaclass and adds nothing to IBpmnGateway.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnParallelGateway")
public interface IBpmnParallelGateway extends IBpmnGateway {
	String MetaclassName = "BpmnParallelGateway";

}
