/*
 * Declares the accessors for a sequence flow. It has an immediate flag, a condition expression
 * string, and a source and target flow node. A collection of data association connectors uses add,
 * card, get and remove methods. Four single references name the activity or gateway for which the
 * flow is the default.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnSequenceFlow")
public interface IBpmnSequenceFlow extends IBpmnFlowElement {
	String MetaclassName = "BpmnSequenceFlow";

	public boolean isImmediate();

	public void setImmediate(boolean point);

	/**
	 * The condition is a plain string, not a typed expression element.
	 */
	public String getConditionExpression();

	public void setConditionExpression(String point);

	public IBpmnFlowNode getSourceRef();

	public void setSourceRef(IBpmnFlowNode point);

	public IBpmnFlowNode getTargetRef();

	public void setTargetRef(IBpmnFlowNode point);

    /**
     * IBpmnSequenceFlowDataAssociation declares getConnected, which returns this type.
     */
    public void addConnector(final IBpmnSequenceFlowDataAssociation connector);

    public int cardConnector();

    public int cardConnector(final Class<? extends IBpmnSequenceFlowDataAssociation> descClass);

    public ObList<IBpmnSequenceFlowDataAssociation> getConnector();

    public <T extends IBpmnSequenceFlowDataAssociation> ObList<T> getConnector(final Class<T> descClass);

    public void removeConnector(final IBpmnSequenceFlowDataAssociation connector);

	/**
	 * Default links are split by owner type into four references: activity, exclusive gateway,
	 * inclusive gateway and complex gateway. Each has its own getter and setter.
	 */
	public IBpmnActivity getDefaultFrom();

	public void setDefaultFrom(IBpmnActivity point);

	public IBpmnExclusiveGateway getDefaultOfExclusive();

	public void setDefaultOfExclusive(IBpmnExclusiveGateway point);

	public IBpmnInclusiveGateway getDefaultOfInclusive();

	public void setDefaultOfInclusive(IBpmnInclusiveGateway point);

	public IBpmnComplexGateway getDefaultOfComplex();

	public void setDefaultOfComplex(IBpmnComplexGateway point);

}
