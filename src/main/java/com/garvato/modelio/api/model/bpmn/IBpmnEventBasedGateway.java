/*
 * Adds two properties to IBpmnGateway: a boolean read through isInstanciate and written through
 * setInstanciate, and a gateway type taken from ObBpmnEventBasedGatewayTypeEnum.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnEventBasedGateway.MetaclassName)
public interface IBpmnEventBasedGateway extends IBpmnGateway {

	public static final String MetaclassName = "BpmnEventBasedGateway";

	public boolean isInstanciate();

	public void setInstanciate(boolean value);

	public ObBpmnEventBasedGatewayTypeEnum getEventGatewayType();

	public void setEventGatewayType(ObBpmnEventBasedGatewayTypeEnum value);

}
