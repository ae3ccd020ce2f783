package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Specify that its source InteractionFragment occurs before its target InteractionFragment in any trace where they both occur.
 */
@UMLMetaclassName(IGeneralOrdering.MetaclassName)
public interface IGeneralOrdering extends IElement {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "GeneralOrdering";

    /**
     * Refers to the OccurrenceSpecification that is ordered before another.
     * 
     * @return the first (top) occurrence of the general ordering.
     */

    public IOccurrenceSpecification getAfter();

    /**
     * Sets the attribute.
     * 
     * @param occurrenceSpecification
     *            the OccurrenceSpecification
     */

    public void setAfter(IOccurrenceSpecification occurrenceSpecification);

    /**
     * Refers to the OccurrenceSpecification that is ordered after another.
     * 
     * @return the second (bottom) occurrence of the general ordering.
     */

    public IOccurrenceSpecification getBefore();

    /**
     * Sets the attribute.
     * 
     * @param occurrenceSpecification
     *            the OccurrenceSpecification
     */

    public void setBefore(IOccurrenceSpecification occurrenceSpecification);

}
