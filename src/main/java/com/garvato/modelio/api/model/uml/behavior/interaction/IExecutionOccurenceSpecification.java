package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * InteractionFragment that points to another one to specify the end of an ExecutionSpecification.
 */
@UMLMetaclassName(IExecutionOccurenceSpecification.MetaclassName)
public interface IExecutionOccurenceSpecification extends IMessageEnd {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "ExecutionOccurenceSpecification";

    /**
     * The ExecutionSpecification linked to the InteractionFragment. This attribute could be null if the InteractionFragment is not the start of an ExecutionSpecification.
     * 
     * @return The start of an ExecutionSpecification linked to the InteractionFragment.
     */

    public IExecutionSpecification getStarted();

    /**
     * Sets the attribute.
     * 
     * @param started
     *            the ExecutionSpecification
     */

    public void setStarted(IExecutionSpecification started);

    /**
     * The ExecutionSpecification linked to the InteractionFragment. This attribute could be null if the InteractionFragment is not the end of an ExecutionSpecification.
     * 
     * @return The end of an ExecutionSpecification linked to the InteractionFragment.
     */

    public IExecutionSpecification getFinished();

    /**
     * Sets the attribute.
     * 
     * @param finished
     *            the ExecutionSpecification
     */

    public void setFinished(IExecutionSpecification finished);

}
