package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A specification of one of data outputs of an activity, which defines one of
 * the outputs that will be provided by the activity upon its completion. In
 * particular, this DataOutput needs to be available when the activity completes
 * its behavior.
 */
@UMLMetaclassName("BpmnDataOutput")
public interface IBpmnDataOutput extends IBpmnItemAwareElement {
    /**
     * Keep equal to the annotation value. Activity, catch event and loop characteristics are
     * separate owner references, each with its own setter. The catch event side is reached through
     * getCatched and setCatched. The represented parameter is a UML IParameter.
     */
    final String MetaclassName = "BpmnDataOutput";

    /**
     * Gets the Parameter which is related to this DataOutput.
     * 
     * @return the RepresentedParameter.
     */
    IParameter getRepresentedParameter();
    
    /**
     * Sets the Parameter which is related to this DataOutput.
     * 
     * @param representedParameter the Parameter which is related to this
     *        DataOutput.
     */
    void setRepresentedParameter(IParameter representedParameter);

    /**
     * Gets the Activity which owns the DataOutput.
     * 
     * @return the OwnerActivity.
     */
    IBpmnActivity getOwnerActivity();
    
    /**
     * Sets the Activity which owns the DataOutput.
     * 
     * @param ownerActivity the Activity which owns the DataOutput.
     */
    void setOwnerActivity(IBpmnActivity ownerActivity);

    /**
     * Gets the CatchEvent which owns the DataOutput.
     * 
     * @return the catching CatchEvent.
     */
    IBpmnCatchEvent getCatched();
    
    /**
     * Sets the CatchEvent which owns the DataOutput.
     * 
     * @param catched the catching CatchEvent.
     */
    void setCatched(IBpmnCatchEvent catched);

    /**
     * Gets the multiInstance loop behavior of the data output.
     * 
     * @return the looping behavior.
     */
    IBpmnMultiInstanceLoopCharacteristics getOwnerLoopCharacteristics();
    
    /**
     * Sets the multiInstance loop behavior of the data output.
     * 
     * @param ownerLoopCharacteristics the owner loop characteristics.
     */
    void setOwnerLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics ownerLoopCharacteristics);
}
