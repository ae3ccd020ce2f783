package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A specification of one of the data inputs to an activity. In particular, it
 * allows to specify whether this input for the activity is required or optional
 * to perform the activity, and whether this input is to be collected upon each
 * initiation of the activity behavior or upon the initial initiation of the
 * behavior.
 */
@UMLMetaclassName("BpmnDataInput")
public interface IBpmnDataInput extends IBpmnItemAwareElement {
    /**
     * Keep equal to the annotation value. Loop characteristics, activity and throw event are three
     * separate owner references, each with its own setter. The represented parameter is a UML
     * IParameter, not a Bpmn element. IBpmnActivity collects data inputs through its
     * inputSpecification role.
     */
    final String MetaclassName = "BpmnDataInput";

    /**
     * Gets the Parameter which is related to this DataInput.
     * 
     * @return the Parameter.
     */
    IParameter getRepresentedParameter();
    
    /**
     * Sets the Parameter which is related to this DataInput.
     * 
     * @param representedParameter the Parameter which is related to this DataInput.
     */
    void setRepresentedParameter(IParameter representedParameter);

    /**
     * Gets the multiInstance loop behavior of the data input.
     * 
     * @return the looping behavior.
     */
    IBpmnMultiInstanceLoopCharacteristics getOwnerLoopCharacteristics();
    
    /**
     * Sets the multiInstance loop behavior of the data input.
     * 
     * @param ownerLoopCharacteristics the looping behavior of the data input.
     */
    void setOwnerLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics ownerLoopCharacteristics);

    /**
     * Gets the Activity which owns the DataInput.
     * 
     * @return the Activity.
     */
    IBpmnActivity getOwnerActivity();
    
    /**
     * Sets the Activity which owns the DataInput.
     * 
     * @param ownerActivity the Activity which owns the DataInput.
     */
    void setOwnerActivity(IBpmnActivity ownerActivity);

    /**
     * Gets the ThrowEvent which owns the DataInput.
     * 
     * @return the ThrowEvent.
     */
    IBpmnThrowEvent getOwnerThrowEvent();
    
    /**
     * Sets the ThrowEvent which owns the DataInput.
     * 
     * @param ownerThrowEvent the ThrowEvent which owns the DataInput.
     */
    void setOwnerThrowEvent(IBpmnThrowEvent ownerThrowEvent);
}
