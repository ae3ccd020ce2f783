/*
 * Declares the accessors for a resource role. A collection of parameter bindings uses add, card,
 * get and remove methods. Single references point to a resource, a process and an annotated flow
 * node.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnResourceRole")
public interface IBpmnResourceRole extends IBpmnBaseElement {
	String MetaclassName = "BpmnResourceRole";

    /**
     * The Class overloads take a subtype of IBpmnResourceParameterBinding, and get returns an
     * ObList typed to it.
     */
    public void addResourceParameterBinding(final IBpmnResourceParameterBinding resourceParameterBinding);

    public int cardResourceParameterBinding();

    public int cardResourceParameterBinding(final Class<? extends IBpmnResourceParameterBinding> descClass);

    public ObList<IBpmnResourceParameterBinding> getResourceParameterBinding();

    public <T extends IBpmnResourceParameterBinding> ObList<T> getResourceParameterBinding(final Class<T> descClass);

    public void removeResourceParameterBinding(final IBpmnResourceParameterBinding resourceParameterBinding);

	public IBpmnResource getResourceRef();

	public void setResourceRef(IBpmnResource point);

	/**
	 * IBpmnProcess lists this type in its resource collection.
	 */
	public IBpmnProcess getProcess();

	public void setProcess(IBpmnProcess point);

	/**
	 * The annotated element is a flow node, kept apart from the process link.
	 */
	public IBpmnFlowNode getAnnotated();

	public void setAnnotated(IBpmnFlowNode point);

}
