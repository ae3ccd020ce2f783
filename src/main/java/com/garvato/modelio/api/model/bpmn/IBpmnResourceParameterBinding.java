/*
 * Declares the accessors for a parameter binding: an expression string, the bound resource
 * parameter and the resource role it belongs to.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnResourceParameterBinding")
public interface IBpmnResourceParameterBinding extends IBpmnBaseElement {
	String MetaclassName = "BpmnResourceParameterBinding";

	/**
	 * The expression is kept as a plain string.
	 */
	public String getExpression();

	public void setExpression(String point);

	public IBpmnResourceParameter getParameterRef();

	public void setParameterRef(IBpmnResourceParameter point);

	/**
	 * IBpmnResourceRole holds a collection of this type through its resource parameter binding
	 * methods.
	 */
	public IBpmnResourceRole getResourceRole();

	public void setResourceRole(IBpmnResourceRole point);

}
