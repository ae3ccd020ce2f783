package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A Bpmn behavior is a kind of Behavior that owns the Bpmn root elements
 * describing it.
 */
@UMLMetaclassName("BpmnBehavior")
public interface IBpmnBehavior extends IBehavior {
    /**
     * Extends the UML IBehavior rather than IBpmnBaseElement. Its only Bpmn content is the
     * rootElement list below. Keep MetaclassName equal to the annotation.
     */
    final String MetaclassName = "BpmnBehavior";

    /**
     * Add an element target to rootElement association.
     * 
     * @param rootElement The element to add to rootElement list.
     * @uml.property name="rootElement"
     */
    void addRootElement(IBpmnRootElement rootElement);

    /**
     * Get the cardinal of the rootElement role.
     * 
     * @return the cardinality.
     * @uml.property name="rootElement"
     */
    int cardRootElement();

    /**
     * Any IBpmnRootElement subtype can be the filter, for example IBpmnCollaboration.class or
     * IBpmnEndPoint.class. Both of those extend IBpmnRootElement.
     */
    int cardRootElement(Class<? extends IBpmnRootElement> filterClass);

    /**
     * Get the instances of the rootElement role.
     * 
     * @return the list.
     * @uml.property name="rootElement"
     */
    ObList<IBpmnRootElement> getRootElement();

    <T extends IBpmnRootElement> ObList<T> getRootElement(java.lang.Class<T> filterClass);

    /**
     * Remove an element from the rootElement association.
     * 
     * @param rootElement The element to remove from the rootElement list.
     * @uml.property name="rootElement"
     */
    void removeRootElement(IBpmnRootElement rootElement);
}
