/*
 * Subtype of IBpmnTask that adds nothing but its MetaclassName constant.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnManualTask.MetaclassName)
public interface IBpmnManualTask extends IBpmnTask {

	public static final String MetaclassName = "BpmnManualTask";

}
