package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Every Bpmn element shown here extends this interface directly or indirectly. The association and
 * message flow roles below are therefore available on all of them.
 */
@UMLMetaclassName("BpmnBaseElement")
public interface IBpmnBaseElement extends IModelElement {
    /**
     * Keep equal to the annotation value above.
     */
    final String MetaclassName = "BpmnBaseElement";

    /**
     * Add an element target to outgoingAssoc association.
     * 
     * @param outgoingAssoc The element to add to outgoingAssoc list.
     * @uml.property name="outgoingAssoc"
     */
    void addOutgoingAssoc(IBpmnAssociation outgoingAssoc);

    /**
     * Get the cardinal of the outgoingAssoc role.
     * 
     * @return the cardinality.
     * @uml.property name="outgoingAssoc"
     */
    int cardOutgoingAssoc();

    /**
     * Filter variant of the count above. The argument must be IBpmnAssociation or a subtype, and
     * other classes fail to compile.
     */
    int cardOutgoingAssoc(Class<? extends IBpmnAssociation> filterClass);

    /**
     * Get the instances of the outgoingAssoc role.
     * 
     * @return the list.
     * @uml.property name="outgoingAssoc"
     */
    ObList<IBpmnAssociation> getOutgoingAssoc();

    <T extends IBpmnAssociation> ObList<T> getOutgoingAssoc(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the outgoingAssoc association.
     * 
     * @param outgoingAssoc The element to remove from the outgoingAssoc list.
     * @uml.property name="outgoingAssoc"
     */
    void removeOutgoingAssoc(IBpmnAssociation outgoingAssoc);

    /**
     * Add an element target to incomingAssoc association.
     * 
     * @param incomingAssoc The element to add to incomingAssoc list.
     * @uml.property name="incomingAssoc"
     */
    void addIncomingAssoc(IBpmnAssociation incomingAssoc);

    /**
     * Get the cardinal of the incomingAssoc role.
     * 
     * @return the cardinality.
     * @uml.property name="incomingAssoc"
     */
    int cardIncomingAssoc();

    /**
     * Incoming and outgoing associations share the element type IBpmnAssociation. Only the role
     * used tells them apart.
     */
    int cardIncomingAssoc(Class<? extends IBpmnAssociation> filterClass);

    /**
     * Get the instances of the incomingAssoc role.
     * 
     * @return the list.
     * @uml.property name="incomingAssoc"
     */
    ObList<IBpmnAssociation> getIncomingAssoc();

    <T extends IBpmnAssociation> ObList<T> getIncomingAssoc(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the incomingAssoc association.
     * 
     * @param incomingAssoc The element to remove from the incomingAssoc list.
     * @uml.property name="incomingAssoc"
     */
    void removeIncomingAssoc(IBpmnAssociation incomingAssoc);

    /**
     * Add an element target to incomingFlow association.
     * 
     * @param incomingFlow The element to add to incomingFlow list.
     * @uml.property name="incomingFlow"
     */
    void addIncomingFlow(IBpmnMessageFlow incomingFlow);

    /**
     * Get the cardinal of the incomingFlow role.
     * 
     * @return the cardinality.
     * @uml.property name="incomingFlow"
     */
    int cardIncomingFlow();

    /**
     * The incomingFlow and outgoingFlow roles hold IBpmnMessageFlow, not IBpmnSequenceFlow.
     * Sequence flows are not reached through these methods.
     */
    int cardIncomingFlow(Class<? extends IBpmnMessageFlow> filterClass);

    /**
     * Get the instances of the incomingFlow role.
     * 
     * @return the list.
     * @uml.property name="incomingFlow"
     */
    ObList<IBpmnMessageFlow> getIncomingFlow();

    <T extends IBpmnMessageFlow> ObList<T> getIncomingFlow(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the incomingFlow association.
     * 
     * @param incomingFlow The element to remove from the incomingFlow list.
     * @uml.property name="incomingFlow"
     */
    void removeIncomingFlow(IBpmnMessageFlow incomingFlow);

    /**
     * Add an element target to outgoingFlow association.
     * 
     * @param outgoingFlow The element to add to outgoingFlow list.
     * @uml.property name="outgoingFlow"
     */
    void addOutgoingFlow(IBpmnMessageFlow outgoingFlow);

    /**
     * Get the cardinal of the outgoingFlow role.
     * 
     * @return the cardinality.
     * @uml.property name="outgoingFlow"
     */
    int cardOutgoingFlow();

    /**
     * Filter variant for outgoing message flows. The argument must be IBpmnMessageFlow or a
     * subtype.
     */
    int cardOutgoingFlow(Class<? extends IBpmnMessageFlow> filterClass);

    /**
     * Get the instances of the outgoingFlow role.
     * 
     * @return the list.
     * @uml.property name="outgoingFlow"
     */
    ObList<IBpmnMessageFlow> getOutgoingFlow();

    <T extends IBpmnMessageFlow> ObList<T> getOutgoingFlow(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the outgoingFlow association.
     * 
     * @param outgoingFlow The element to remove from the outgoingFlow list.
     * @uml.property name="outgoingFlow"
     */
    void removeOutgoingFlow(IBpmnMessageFlow outgoingFlow);
}
