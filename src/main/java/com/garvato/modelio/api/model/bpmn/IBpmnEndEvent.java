package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Models events that stop (the flow of the) activities / processes.
 */
@UMLMetaclassName("BpmnEndEvent")
public interface IBpmnEndEvent extends IBpmnThrowEvent {
    /**
     * Declares no members. It differs from IBpmnThrowEvent only by its metaclass name.
     */
    final String MetaclassName = "BpmnEndEvent";
}
