/*
 * Defines three process types: none, public and private.
 */
package com.garvato.modelio.api.model.bpmn;

public enum ObBpmnProcessTypeEnum {

    NoneProcess, 
    PublicProcess, 
    PrivateProcess;
}
