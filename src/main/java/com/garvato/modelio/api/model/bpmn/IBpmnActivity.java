package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Every interface here carries this annotation, and its string is always the same as the
 * MetaclassName constant in the body.
 */
@UMLMetaclassName("BpmnActivity")
public interface IBpmnActivity extends IBpmnFlowNode {  
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant read
     * as IBpmnActivity.MetaclassName. Keep it equal to the annotation value above.
     */
    final String MetaclassName = "BpmnActivity";
    /**
     * Boolean property read with an is-prefix. The setter below drops the prefix, so the pair is
     * isForCompensation / setForCompensation.
     */
    boolean isForCompensation();
    
    void setForCompensation(boolean forCompensation);
    /**
     * Plain int with no range declared. As far as these signatures go, zero and negative values
     * are accepted for both start and completion quantity.
     */
    int getStartQuantity();
    
    void setStartQuantity(int startQuantity);
    /**
     * Same contract as the start quantity. The two counts are separate properties, and neither
     * setter takes the other into account.
     */
    int getCompletionQuantity();
    
    void setCompletionQuantity(int completionQuantity);
    
    /**
     * Add an element target to inputSpecification association.
     * @param inputSpecification The element to add to inputSpecification list.
     * @uml.property name="inputSpecification" 
     */
    void addInputSpecification(IBpmnDataInput inputSpecification);
    
    /**
     * Get the cardinal of the inputSpecification role.
     * @return the cardinality.
     * @uml.property name="inputSpecification" 
     */
    int cardInputSpecification();
    /**
     * Counting overload that takes a filter class. The wildcard bound accepts IBpmnDataInput or
     * any subtype, and the compiler rejects any other class.
     */
    int cardInputSpecification(Class<? extends IBpmnDataInput> filterClass);
    
    /**
     * Get the instances of the inputSpecification role.
     * @return the list.
     * @uml.property name="inputSpecification" 
     */
    ObList<IBpmnDataInput> getInputSpecification();
    
    <T extends IBpmnDataInput> ObList<T> getInputSpecification(java.lang.Class<T> filterClass) ;
    
    /**
     * Remove an element from the inputSpecification association.
     * @param inputSpecification The element to remove from the inputSpecification list.
     * @uml.property name="inputSpecification" 
     */
    void removeInputSpecification(IBpmnDataInput inputSpecification);
    
    /**
     * Add an element target to outputSpecification association.
     * @param outputSpecification The element to add to outputSpecification list.
     * @uml.property name="outputSpecification" 
     */
    void addOutputSpecification(IBpmnDataOutput outputSpecification);
    
    /**
     * Get the cardinal of the outputSpecification role.
     * @return the cardinality.
     * @uml.property name="outputSpecification" 
     */
    int cardOutputSpecification();
    /**
     * Filter variant of the count above. The bound limits the argument to IBpmnDataOutput and its
     * subtypes.
     */
    int cardOutputSpecification(Class<? extends IBpmnDataOutput> filterClass);
    
    /**
     * Get the instances of the outputSpecification role.
     * @return the list.
     * @uml.property name="outputSpecification" 
     */
    ObList<IBpmnDataOutput> getOutputSpecification();
    
    <T extends IBpmnDataOutput> ObList<T> getOutputSpecification(java.lang.Class<T> filterClass) ;
    
    /**
     * Remove an element from the outputSpecification association.
     * @param outputSpecification The element to remove from the outputSpecification list.
     * @uml.property name="outputSpecification" 
     */
    void removeOutputSpecification(IBpmnDataOutput outputSpecification);

    /**
     * Add an element target to boundaryEventRef association.
     * @param boundaryEventRef The element to add to boundaryEventRef list.
     * @uml.property name="boundaryEventRef" 
     */
    void addBoundaryEventRef(IBpmnBoundaryEvent boundaryEventRef);
    
    /**
     * Get the cardinal of the boundaryEventRef role.
     * @return the cardinality.
     * @uml.property name="boundaryEventRef" 
     */
    int cardBoundaryEventRef();
    /**
     * Filter variant of the boundary event count. Only IBpmnBoundaryEvent or a subtype compiles as
     * the argument.
     */
    int cardBoundaryEventRef(Class<? extends IBpmnBoundaryEvent> filterClass);
    
    /**
     * Get the instances of the boundaryEventRef role.
     * @return the list.
     * @uml.property name="boundaryEventRef" 
     */
    ObList<IBpmnBoundaryEvent> getBoundaryEventRef();
    
    <T extends IBpmnBoundaryEvent> ObList<T> getBoundaryEventRef(java.lang.Class<T> filterClass) ;
    
    /**
     * Remove an element from the boundaryEventRef association.
     * @param boundaryEventRef The element to remove from the boundaryEventRef list.
     * @uml.property name="boundaryEventRef" 
     */
    void removeBoundaryEventRef(IBpmnBoundaryEvent boundaryEventRef);
    
    /**
     * Single-valued reference, unlike the list roles around it. It has a getter and setter but no
     * add, remove or card methods.
     */
    IBpmnSequenceFlow getDefaultFlow();
    
    /**
     * Takes one sequence flow for this activity's default flow. The list-style roles are changed
     * through add and remove instead.
     */
    void setDefaultFlow(IBpmnSequenceFlow defaultFlow);

    /**
     * Add an element target to dataInputAssociation association.
     * @param dataInputAssociation The element to add to dataInputAssociation list.
     * @uml.property name="dataInputAssociation" 
     */
    void addDataInputAssociation(IBpmnDataAssociation dataInputAssociation);
    
    /**
     * Get the cardinal of the dataInputAssociation role.
     * @return the cardinality.
     * @uml.property name="dataInputAssociation" 
     */
    int cardDataInputAssociation();
    /**
     * Input and output association roles both use IBpmnDataAssociation. The element type does not
     * tell the direction; only the role it was added through does.
     */
    int cardDataInputAssociation(Class<? extends IBpmnDataAssociation> filterClass);
    
    /**
     * Get the instances of the dataInputAssociation role.
     * @return the list.
     * @uml.property name="dataInputAssociation" 
     */
    ObList<IBpmnDataAssociation> getDataInputAssociation();
    
    <T extends IBpmnDataAssociation> ObList<T> getDataInputAssociation(java.lang.Class<T> filterClass) ;
    
    /**
     * Remove an element from the dataInputAssociation association.
     * @param dataInputAssociation The element to remove from the dataInputAssociation list.
     * @uml.property name="dataInputAssociation" 
     */
    void removeDataInputAssociation(IBpmnDataAssociation dataInputAssociation);
    
    /**
     * Add an element target to dataOutputAssociation association.
     * @param dataOutputAssociation The element to add to dataOutputAssociation list.
     * @uml.property name="dataOutputAssociation" 
     */
    void addDataOutputAssociation(IBpmnDataAssociation dataOutputAssociation);
    
    /**
     * Get the cardinal of the dataOutputAssociation role.
     * @return the cardinality.
     * @uml.property name="dataOutputAssociation" 
     */
    int cardDataOutputAssociation();
    /**
     * Same element type as the input associations above. Adding an association through this role
     * rather than the other one is what marks it as output.
     */
    int cardDataOutputAssociation(Class<? extends IBpmnDataAssociation> filterClass);
    
    /**
     * Get the instances of the dataOutputAssociation role.
     * @return the list.
     * @uml.property name="dataOutputAssociation" 
     */
    ObList<IBpmnDataAssociation> getDataOutputAssociation();
    
    <T extends IBpmnDataAssociation> ObList<T> getDataOutputAssociation(java.lang.Class<T> filterClass) ;
    
    /**
     * Remove an element from the dataOutputAssociation association.
     * @param dataOutputAssociation The element to remove from the dataOutputAssociation list.
     * @uml.property name="dataOutputAssociation" 
     */
    void removeDataOutputAssociation(IBpmnDataAssociation dataOutputAssociation);
    
    /**
     * Single-valued reference: an activity holds at most one IBpmnLoopCharacteristics through this
     * getter and setter.
     */
    IBpmnLoopCharacteristics getLoopCharacteristics();
    
    /**
     * Takes the loop behavior as one value. There is no list form of this role.
     */
    void setLoopCharacteristics(IBpmnLoopCharacteristics loopCharacteristics);

    /**
     * Add an element target to compensateEventDefinitions association.
     * @param compensateEventDefinition The element to add to compensateEventDefinitions list.
     * @uml.property name="compensateEventDefinitions" 
     */
    void addCompensateEventDefinitions(IBpmnCompensateEventDefinition compensateEventDefinition);
    
    /**
     * Get the cardinal of the compensateEventDefinitions role.
     * @return the cardinality.
     * @uml.property name="compensateEventDefinitions" 
     */
    int cardCompensateEventDefinitions();
    /**
     * Filter variant of the compensation event definition count. The argument must be
     * IBpmnCompensateEventDefinition or a subtype.
     */
    int cardCompensateEventDefinitions(Class<? extends IBpmnCompensateEventDefinition> filterClass);
    
    /**
     * Get the instances of the compensateEventDefinitions role.
     * @return the list.
     * @uml.property name="compensateEventDefinitions" 
     */
    ObList<IBpmnCompensateEventDefinition> getCompensateEventDefinitions();
    
    <T extends IBpmnCompensateEventDefinition> ObList<T> getCompensateEventDefinitions(java.lang.Class<T> filterClass) ;
    
    /**
     * Remove an element from the compensateEventDefinitions association.
     * @param compensateEventDefinition The element to remove from the compensateEventDefinitions list.
     * @uml.property name="compensateEventDefinitions" 
     */
    void removeCompensateEventDefinitions(IBpmnCompensateEventDefinition compensateEventDefinition);
}
