package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents repositories which can be accessed from multiple processes and
 * changed by processes.
 */
@UMLMetaclassName("BpmnDataStore")
public interface IBpmnDataStore extends IBpmnItemAwareElement {
    /**
     * Keep equal to the annotation value. Capacity is a plain int and is declared separately from
     * the unlimited flag. Callers need both to know the effective limit.
     */
    final String MetaclassName = "BpmnDataStore";

    /**
     * Maximum number of DataObjects that the DataStore can hold.
     * 
     * @return capacity.
     */
    int getCapacity();
    
    /**
     * Maximum number of DataObjects that the DataStore can hold.
     * 
     * @param capacity the set value.
     */
    void setCapacity(int capacity);

    /**
     * Tells whether the capacity of the DataStore is unlimited.
     * 
     * @return isUnlimited.
     */
    boolean isUnlimited();
    
    /**
     * Sets whether the capacity of the DataStore is unlimited.
     * 
     * @param isUnlimited the set value.
     */
    void setUnlimited(boolean isUnlimited);
}
