package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Defines which participant is responsible for providing the counterpart that
 * can provide the result of a service that is defined on another endpoint. A
 * Participant in a collaboration model should always be assigned to one Endpoint
 */
@UMLMetaclassName("BpmnEndPoint")
public interface IBpmnEndPoint extends IBpmnRootElement {
    /**
     * Keep equal to the annotation value. An end point lists participants through participantRefs.
     * IBpmnCollaboration holds its own participants list, and the two roles are changed by
     * separate calls.
     */
    final String MetaclassName = "BpmnEndPoint";

    /**
     * Add an element target to participantRefs association.
     * 
     * @param participantRef The element to add to participantRefs list.
     * @uml.property name="participantRefs"
     */
    void addParticipantRefs(IBpmnParticipant participantRef);

    /**
     * Get the cardinal of the participantRefs role.
     * 
     * @return the cardinality.
     * @uml.property name="participantRefs"
     */
    int cardParticipantRefs();

    /**
     * Filter variant of the count above. The argument must be IBpmnParticipant or a subtype.
     */
    int cardParticipantRefs(Class<? extends IBpmnParticipant> filterClass);

    /**
     * Get the instances of the participantRefs role.
     * 
     * @return the list.
     * @uml.property name="participantRefs"
     */
    ObList<IBpmnParticipant> getParticipantRefs();

    <T extends IBpmnParticipant> ObList<T> getParticipantRefs(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the participantRefs association.
     * 
     * @param participantRef The element to remove from the participantRefs list.
     * @uml.property name="participantRefs"
     */
    void removeParticipantRefs(IBpmnParticipant participantRef);
}
