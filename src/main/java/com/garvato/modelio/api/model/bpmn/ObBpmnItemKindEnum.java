/*
 * Defines two item kinds, physical and information, with lowercase constant names.
 */
package com.garvato.modelio.api.model.bpmn;

public enum ObBpmnItemKindEnum {

    physical, 
    information;
}
