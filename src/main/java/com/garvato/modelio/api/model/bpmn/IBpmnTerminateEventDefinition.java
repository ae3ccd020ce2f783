/*
 * Declares the terminate event definition interface, which adds nothing to the event definition
 * interface beyond its metaclass name constant.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * TerminateEventDefinition metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("BpmnTerminateEventDefinition")
public interface IBpmnTerminateEventDefinition extends IBpmnEventDefinition {

    static final String MetaclassName = "BpmnTerminateEventDefinition";


}
