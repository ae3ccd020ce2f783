/*
 * Declares the common root element type, whose only member pair gets and sets an owning
 * IBpmnBehavior.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnRootElement")
public interface IBpmnRootElement extends IBpmnBaseElement {
	String MetaclassName = "BpmnRootElement";

	public IBpmnBehavior getOwner();

	public void setOwner(IBpmnBehavior point);

}
