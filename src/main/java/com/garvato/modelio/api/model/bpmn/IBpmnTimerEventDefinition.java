package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * TimerEventDefinition metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("BpmnTimerEventDefinition")
public interface IBpmnTimerEventDefinition extends IBpmnEventDefinition {

    /**
     * Equal to the UMLMetaclassName annotation value. Both timer attributes below are plain
     * strings, and this interface checks no format.
     */
    static final String MetaclassName = "BpmnTimerEventDefinition";

    // Attribute 'timeCycle'

    /**
     * Attribute 'timeCycle'
     */
    String getTimeCycle();

    /**
     * Attribute 'timeCycle'
     */
    void setTimeCycle(String value);


    // Attribute 'timeD'

    /**
     * Attribute 'timeD'
     */
    String getTimeD();

    /**
     * Attribute 'timeD'
     */
    void setTimeD(String value);


}
