package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Models Compensation. An EventDefinition class define the occurrence of an
 * Event. So, for an activity related to the compensation event, the compensation
 * event definition can be thrown or caught. In BPMN, activities can be
 * compensable, i.e. they can undo what their execution done to the environment.
 * Since compensable activities can be leveraged by a long winded transaction,
 * the Compensation event throws a compensation request to undo the executed
 * activity.
 */
@UMLMetaclassName("BpmnCompensateEventDefinition")
public interface IBpmnCompensateEventDefinition extends IBpmnEventDefinition {
    /**
     * Keep equal to the annotation value above.
     */
    final String MetaclassName = "BpmnCompensateEventDefinition";

    /**
     * Single IBpmnActivity reference. IBpmnActivity in turn lists these definitions through its
     * compensateEventDefinitions role.
     */
    IBpmnActivity getActivityRef();
    
    void setActivityRef(IBpmnActivity activityRef);
}
