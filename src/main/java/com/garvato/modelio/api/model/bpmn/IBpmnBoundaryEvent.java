package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Models intermediate event which always are attached to some activity. When an
 * activity with an attached boundary event is being performed then boundary
 * event is said to be listening for the event define by its EventDefinition.
 */
@UMLMetaclassName("BpmnBoundaryEvent")
public interface IBpmnBoundaryEvent extends IBpmnCatchEvent {
    /**
     * Keep equal to the annotation value. attachedToRef holds one IBpmnActivity, while
     * IBpmnActivity lists its boundary events through its own boundaryEventRef role. In these
     * interfaces, setting one side and adding to the other are separate calls.
     */
    final String MetaclassName = "BpmnBoundaryEvent";

    /**
     * Indicates whether or not the Activity is cancelled. If set to true, then
     * when the boundary event is fired then the activity will be completed (this
     * is behavior of the interrupting boundary event) If set to false, then when
     * the event is triggered, a new token is created, but the original token is
     * not consumed.
     * 
     * @return cancelActivity.
     */
    boolean isCancelActivity();

    /**
     * Indicates whether or not the Activity is cancelled. If set to true, then
     * when the boundary event is fired then the activity will be completed (this
     * is behavior of the interrupting boundary event) If set to false, then when
     * the event is triggered, a new token is created, but the original token is
     * not consumed.
     * 
     * @param cancelActivity the set value.
     */
    void setCancelActivity(boolean cancelActivity);

    /**
     * Gets the Activity the BoundaryEvent is attached to.
     * 
     * @return the attachedToRef.
     */
    IBpmnActivity getAttachedToRef();

    /**
     * Sets the Activity the BoundaryEvent is attached to.
     * 
     * @param attachedToRef the attachedToRef of the BoundaryEvent.
     */
    void setAttachedToRef(IBpmnActivity attachedToRef);
}
