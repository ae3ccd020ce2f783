/*
 * Declares a connector element that groups data associations under one sequence flow. The
 * associations use add, card, get and remove methods, and getConnected and setConnected link the
 * sequence flow.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnSequenceFlowDataAssociation")
public interface IBpmnSequenceFlowDataAssociation extends IBpmnBaseElement {
	String MetaclassName = "BpmnSequenceFlowDataAssociation";

    public void addDataAssociation(final IBpmnDataAssociation dataAssociation);

    public int cardDataAssociation();

    public int cardDataAssociation(final Class<? extends IBpmnDataAssociation> descClass);

    public ObList<IBpmnDataAssociation> getDataAssociation();

    public <T extends IBpmnDataAssociation> ObList<T> getDataAssociation(final Class<T> descClass);

    public void removeDataAssociation(final IBpmnDataAssociation dataAssociation);

	/**
	 * IBpmnSequenceFlow holds a collection of this type through its connector methods.
	 */
	public IBpmnSequenceFlow getConnected();

	public void setConnected(IBpmnSequenceFlow point);

}
