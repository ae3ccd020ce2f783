/*
 * Adds a single direction property to IBpmnFlowNode, typed by ObBpmnGatewayDirectionEnum and read
 * and written through a getter and setter pair.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnGateway.MetaclassName)
public interface IBpmnGateway extends IBpmnFlowNode {

	public static final String MetaclassName = "BpmnGateway";

	public ObBpmnGatewayDirectionEnum getGatewayDirection();

	public void setGatewayDirection(ObBpmnGatewayDirectionEnum value);

}
