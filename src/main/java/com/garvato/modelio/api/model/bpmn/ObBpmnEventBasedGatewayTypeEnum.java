/*
 * Defines two event-based gateway kinds: parallel and exclusive.
 */
package com.garvato.modelio.api.model.bpmn;

public enum ObBpmnEventBasedGatewayTypeEnum {

    ParallelGateway, 
    ExclusiveGateway;
}
