/*
 * Models an ad hoc subprocess, adding to the subprocess contract an ordering enum, a flag for
 * cancelling remaining instances, and a completion condition held as plain text.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnAdHocSubProcess")
public interface IBpmnAdHocSubProcess extends IBpmnSubProcess {
    /**
     * Same string as the UMLMetaclassName annotation value above.
     */
    final String MetaclassName = "BpmnAdHocSubProcess";
    ObAdHocOrderingEnum getOrdering();
    
    void setOrdering(ObAdHocOrderingEnum ordering);
    boolean isCancelRemainingInstances();
    
    void setCancelRemainingInstances(boolean cancelRemainingInstances);
    String getCompletionCondition();
    
    void setCompletionCondition(String completionCondition);
}
