package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Base interface for events that catch a trigger.
 */
@UMLMetaclassName("BpmnCatchEvent")
public interface IBpmnCatchEvent extends IBpmnEvent {
    /**
     * Keep equal to the annotation value. A catch event has both a single dataOutput reference and
     * a list of data output associations. IBpmnDataOutput points back to its catch event through
     * getCatched and setCatched.
     */
    final String MetaclassName = "BpmnCatchEvent";

    /**
     * Tells whether the event is triggered in parallel when it has multiple
     * event definitions.
     * 
     * @return parallelMultiple.
     */
    boolean isParallelMultiple();

    /**
     * Tells whether the event is triggered in parallel when it has multiple
     * event definitions.
     * 
     * @param parallelMultiple the set value.
     */
    void setParallelMultiple(boolean parallelMultiple);

    /**
     * Gets the dataOutput of the CatchEvent.
     * 
     * @return the dataOutput.
     */
    IBpmnDataOutput getDataOutput();

    /**
     * Sets the dataOutput of the CatchEvent.
     * 
     * @param dataOutput the dataOutput of the CatchEvent.
     */
    void setDataOutput(IBpmnDataOutput dataOutput);

    /**
     * Add an element target to dataOutputAssociation association.
     * 
     * @param dataOutputAssociation The element to add to dataOutputAssociation
     *        list.
     * @uml.property name="dataOutputAssociation"
     */
    void addDataOutputAssociation(IBpmnDataAssociation dataOutputAssociation);

    /**
     * Get the cardinal of the dataOutputAssociation role.
     * 
     * @return the cardinality.
     * @uml.property name="dataOutputAssociation"
     */
    int cardDataOutputAssociation();

    /**
     * Filter variant of the count above. The argument must be IBpmnDataAssociation or a subtype.
     * IBpmnActivity declares the same method name for its own output associations.
     */
    int cardDataOutputAssociation(Class<? extends IBpmnDataAssociation> filterClass);

    /**
     * Get the instances of the dataOutputAssociation role.
     * 
     * @return the list.
     * @uml.property name="dataOutputAssociation"
     */
    ObList<IBpmnDataAssociation> getDataOutputAssociation();

    <T extends IBpmnDataAssociation> ObList<T> getDataOutputAssociation(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the dataOutputAssociation association.
     * 
     * @param dataOutputAssociation The element to remove from the
     *        dataOutputAssociation list.
     * @uml.property name="dataOutputAssociation"
     */
    void removeDataOutputAssociation(IBpmnDataAssociation dataOutputAssociation);
}
