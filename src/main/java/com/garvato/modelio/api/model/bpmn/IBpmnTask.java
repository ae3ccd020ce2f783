/*
 * Declares the persistent BPMN task interface: an activity with a boolean isGlobal attribute and a
 * one-to-many Caller link to call activities.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Task metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("BpmnTask")
public interface IBpmnTask extends IBpmnActivity {

    static final String MetaclassName = "BpmnTask";

    // Attribute 'isGlobal'

    /**
     * Attribute 'isGlobal'
     */
    boolean isGlobal();

    /**
     * Attribute 'isGlobal'
     */
    void setGlobal(boolean value);


    // One-to-many relationship

    void addCaller(IBpmnCallActivity element);
    int cardCaller();
    int cardCaller(Class<? extends IBpmnCallActivity> elementType);
    ObList<IBpmnCallActivity> getCaller();
    <T extends IBpmnCallActivity> ObList<T> getCaller(Class<T> elementType);
    void removeCaller(IBpmnCallActivity element);


}
