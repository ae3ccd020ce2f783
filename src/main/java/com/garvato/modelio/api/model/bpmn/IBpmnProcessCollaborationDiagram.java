/*
 * Names the BPMN process collaboration diagram metaclass. It extends the general behavior diagram
 * type and declares no members of its own.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.diagrams.IBehaviorDiagram;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnProcessCollaborationDiagram")
public interface IBpmnProcessCollaborationDiagram extends IBehaviorDiagram {
	String MetaclassName = "BpmnProcessCollaborationDiagram";

}
