package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * ExecutionOccurenceSpecification that points to another one to specify the early end of an execution. This only applies to executions which have been created using CREATE_MESSAGE.
 */
@UMLMetaclassName(ITerminateSpecification.MetaclassName)
public interface ITerminateSpecification extends IExecutionOccurenceSpecification {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "TerminateSpecification";

}
