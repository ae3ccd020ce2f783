/*
 * Defines four gateway directions: unspecified, converging, diverging and mixed.
 */
package com.garvato.modelio.api.model.bpmn;

public enum ObBpmnGatewayDirectionEnum {

    UnspecifiedDirection, 
    ConvergingDirection, 
    DivergingDirection, 
    MixedDirection;
}
