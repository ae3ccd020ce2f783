/*
 * Defines three association direction constants: none, one and both.
 */
package com.garvato.modelio.api.model.bpmn;

public enum ObBpmnAssociationDirectionEnum {
    
    NoneDirection, 
    OneDirection, 
    BothDirection;
}
