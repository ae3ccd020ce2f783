package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * To enable modeling of various business scenarios, BPMN introduces the
 * Collaboration. The Collaboration is a root element. There are basically two
 * main scenarios a Collaboration models:<br/>
 * <ul>
 * <li>BPMN is used to model the business processes and their interactions
 * within one Company<br/>
 * <li>BPMN is used to model different companies with their internal business
 * processes, and how these processes collaborate and interact.<br/>
 * </ul>
 */
@UMLMetaclassName("BpmnCollaboration")
public interface IBpmnCollaboration extends IBpmnRootElement {
    /**
     * Keep equal to the annotation value. The closed flag is a plain boolean. This interface does
     * not restrict the message flows, artifacts or participants according to it.
     */
    final String MetaclassName = "BpmnCollaboration";

    /**
     * Tells whether the Collaboration is closed.
     * 
     * @return closed.
     */
    boolean isClosed();

    /**
     * Sets whether the Collaboration is closed.
     * 
     * @param closed the set value.
     */
    void setClosed(boolean closed);

    /**
     * Add an element target to messageFlow association.
     * 
     * @param messageFlow The element to add to messageFlow list.
     * @uml.property name="messageFlow"
     */
    void addMessageFlow(IBpmnMessageFlow messageFlow);

    /**
     * Get the cardinal of the messageFlow role.
     * 
     * @return the cardinality.
     * @uml.property name="messageFlow"
     */
    int cardMessageFlow();

    /**
     * The message flows listed here are IBpmnMessageFlow, the same type held by the incomingFlow
     * and outgoingFlow roles of IBpmnBaseElement.
     */
    int cardMessageFlow(Class<? extends IBpmnMessageFlow> filterClass);

    /**
     * Get the instances of the messageFlow role.
     * 
     * @return the list.
     * @uml.property name="messageFlow"
     */
    ObList<IBpmnMessageFlow> getMessageFlow();

    <T extends IBpmnMessageFlow> ObList<T> getMessageFlow(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the messageFlow association.
     * 
     * @param messageFlow The element to remove from the messageFlow list.
     * @uml.property name="messageFlow"
     */
    void removeMessageFlow(IBpmnMessageFlow messageFlow);

    /**
     * Add an element target to artifact association.
     * 
     * @param artifact The element to add to artifact list.
     * @uml.property name="artifact"
     */
    void addArtifact(IBpmnArtifact artifact);

    /**
     * Get the cardinal of the artifact role.
     * 
     * @return the cardinality.
     * @uml.property name="artifact"
     */
    int cardArtifact();

    /**
     * The filter can be any IBpmnArtifact subtype. For example,
     * cardArtifact(IBpmnAssociation.class) is valid because IBpmnAssociation extends
     * IBpmnArtifact. IBpmnArtifact also keeps its own collaboration reference through
     * getCollaboration and setCollaboration.
     */
    int cardArtifact(Class<? extends IBpmnArtifact> filterClass);

    /**
     * Get the instances of the artifact role.
     * 
     * @return the list.
     * @uml.property name="artifact"
     */
    ObList<IBpmnArtifact> getArtifact();

    <T extends IBpmnArtifact> ObList<T> getArtifact(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the artifact association.
     * 
     * @param artifact The element to remove from the artifact list.
     * @uml.property name="artifact"
     */
    void removeArtifact(IBpmnArtifact artifact);

    /**
     * Add an element target to participants association.
     * 
     * @param participant The element to add to participants list.
     * @uml.property name="participants"
     */
    void addParticipants(IBpmnParticipant participant);

    /**
     * Get the cardinal of the participants role.
     * 
     * @return the cardinality.
     * @uml.property name="participants"
     */
    int cardParticipants();

    /**
     * Filter variant of the participant count. The argument must be IBpmnParticipant or a subtype.
     * Participants are also listed by IBpmnEndPoint through its participantRefs role.
     */
    int cardParticipants(Class<? extends IBpmnParticipant> filterClass);

    /**
     * Get the instances of the participants role.
     * 
     * @return the list.
     * @uml.property name="participants"
     */
    ObList<IBpmnParticipant> getParticipants();

    <T extends IBpmnParticipant> ObList<T> getParticipants(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the participants association.
     * 
     * @param participant The element to remove from the participants list.
     * @uml.property name="participants"
     */
    void removeParticipants(IBpmnParticipant participant);
}
