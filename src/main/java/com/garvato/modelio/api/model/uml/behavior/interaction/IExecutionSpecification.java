package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * InteractionFragment that specifies the ExecutionOccurenceSpecification that starts and specifies the ExecutionOccurenceSpecification that ends the ExecutionSpecification.
 */
@UMLMetaclassName(IExecutionSpecification.MetaclassName)
public interface IExecutionSpecification extends IInteractionFragment {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "ExecutionSpecification";

    /**
     * InteractionFragment that specifies the starting event of the ExecutionSpecification.
     * 
     * @return The InteractionFragment that specifies the starting event of the ExecutionSpecification.
     */

    public IExecutionOccurenceSpecification getStart();

    /**
     * Sets the ExecutionOccurenceSpecification object associated to this element
     * 
     * @param executionOccurenceSpecification
     *            the ExecutionOccurenceSpecification
     */

    public void setStart(IExecutionOccurenceSpecification executionOccurenceSpecification);

    /**
     * InteractionFragment that specifies the ending event of the ExecutionSpecification.
     * 
     * @return The InteractionFragment that specifies the ending event of the ExecutionSpecification.
     */

    public IExecutionOccurenceSpecification getFinish();

    /**
     * Sets the ExecutionOccurenceSpecification object associated to this element
     * 
     * @param executionOccurenceSpecification
     *            the ExecutionOccurenceSpecification
     */

    public void setFinish(IExecutionOccurenceSpecification executionOccurenceSpecification);

}
