package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A Business Rule Task provides a mechanism for the process to provide input to
 * a business rules engine and to get the output of calculations that the
 * business rules engine might provide. The InputOutputSpecification of the Task
 * fully defines the interface of the underlying business rules engine.
 */
@UMLMetaclassName("BpmnBusinessRuleTask")
public interface IBpmnBusinessRuleTask extends IBpmnTask {
    /**
     * Declares no members of its own. It differs from IBpmnTask only by its metaclass name.
     */
    final String MetaclassName = "BpmnBusinessRuleTask";
}
