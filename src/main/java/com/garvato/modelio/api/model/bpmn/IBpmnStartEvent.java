/*
 * Declares a start event, which adds only an interrupting flag to IBpmnCatchEvent.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnStartEvent")
public interface IBpmnStartEvent extends IBpmnCatchEvent {
	String MetaclassName = "BpmnStartEvent";

	public boolean isInterrupting();

	public void setInterrupting(boolean point);

}
