package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UserTask metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("BpmnUserTask")
public interface IBpmnUserTask extends IBpmnTask {

    /**
     * Equal to the UMLMetaclassName annotation. The implementation attribute is a free String, and
     * the caller list is inherited from IBpmnTask.
     */
    static final String MetaclassName = "BpmnUserTask";

    // Attribute 'implementation'

    /**
     * Attribute 'implementation'
     */
    String getImplementation();

    /**
     * Attribute 'implementation'
     */
    void setImplementation(String value);


}
