package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Defines a certain state of a certain DataObject. Used when the change of the
 * state of a DataObject represents an important state within the business
 * process.
 */
@UMLMetaclassName("BpmnDataState")
public interface IBpmnDataState extends IBpmnBaseElement {
    /**
     * Keep equal to the annotation value. The item is typed IBpmnItemAwareElement, so a data
     * object, data store, data input or data output can be set. The state is a UML IState.
     */
    final String MetaclassName = "BpmnDataState";

    /**
     * Gets the umlState associated to this BpmnDataState.
     * 
     * @return the state.
     */
    IState getUmlState();
    
    /**
     * Sets the umlState associated to this BpmnDataState.
     * 
     * @param umlState the state associated to this BpmnDataState.
     */
    void setUmlState(IState umlState);

    /**
     * Gets the item represented by this BpmnDataState.
     * 
     * @return the item.
     */
    IBpmnItemAwareElement getItem();
    
    /**
     * Sets the item represented by this BpmnDataState.
     * 
     * @param item the item represented by this BpmnDataState.
     */
    void setItem(IBpmnItemAwareElement item);
}
