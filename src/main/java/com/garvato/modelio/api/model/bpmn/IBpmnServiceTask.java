/*
 * Declares a service task with an implementation string, a BPMN operation reference and a UML
 * operation reference.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnServiceTask")
public interface IBpmnServiceTask extends IBpmnTask {
	String MetaclassName = "BpmnServiceTask";

	public String getImplementation();

	public void setImplementation(String point);

	/**
	 * IBpmnOperation lists service tasks through its caller methods.
	 */
	public IBpmnOperation getOperationRef();

	public void setOperationRef(IBpmnOperation point);

	/**
	 * Unlike getOperationRef, this is typed to the UML static IOperation, written fully qualified.
	 */
	public com.garvato.modelio.api.model.uml.statik.IOperation getCalledOperation();

	public void setCalledOperation(com.garvato.modelio.api.model.uml.statik.IOperation point);

}
