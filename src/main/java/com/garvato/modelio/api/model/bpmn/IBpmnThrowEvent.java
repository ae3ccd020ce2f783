/*
 * Declares the persistent BPMN throw event interface: an event with a one-to-one DataInput link
 * and a one-to-many DataInputAssociation link.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * ThrowEvent metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("BpmnThrowEvent")
public interface IBpmnThrowEvent extends IBpmnEvent {

    static final String MetaclassName = "BpmnThrowEvent";

    // One-to-one relationship

    IBpmnDataInput getDataInput();
    void setDataInput(IBpmnDataInput element);

    // One-to-many relationship

    void addDataInputAssociation(IBpmnDataAssociation element);
    /**
     * Each one-to-many link comes as add, count, list and remove calls; the count and list calls
     * also have an overload that takes a subtype Class argument.
     */
    int cardDataInputAssociation();
    int cardDataInputAssociation(Class<? extends IBpmnDataAssociation> elementType);
    ObList<IBpmnDataAssociation> getDataInputAssociation();
    <T extends IBpmnDataAssociation> ObList<T> getDataInputAssociation(Class<T> elementType);
    void removeDataInputAssociation(IBpmnDataAssociation element);


}
