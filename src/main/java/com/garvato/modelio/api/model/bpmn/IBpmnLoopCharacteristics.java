/*
 * Base element whose only added member is an OwnerActivity reference of type IBpmnActivity, read
 * and replaced through a getter and setter pair.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnLoopCharacteristics.MetaclassName)
public interface IBpmnLoopCharacteristics extends IBpmnBaseElement {

	public static final String MetaclassName = "BpmnLoopCharacteristics";

	public IBpmnActivity getOwnerActivity();

	public void setOwnerActivity(IBpmnActivity value);

}
