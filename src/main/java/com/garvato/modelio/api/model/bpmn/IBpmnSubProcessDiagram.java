/*
 * Names the subprocess diagram metaclass. It extends the general behavior diagram type with no
 * extra members.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.diagrams.IBehaviorDiagram;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnSubProcessDiagram")
public interface IBpmnSubProcessDiagram extends IBehaviorDiagram {
	String MetaclassName = "BpmnSubProcessDiagram";

}
