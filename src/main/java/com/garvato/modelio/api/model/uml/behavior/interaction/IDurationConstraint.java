package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Organic constraint for the duration of an InteractionFragment. It is a liner constraint
 * without an operator relationship.
 */
@UMLMetaclassName(IDurationConstraint.MetaclassName)
public interface IDurationConstraint extends IConstraint {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "DurationConstraint";

    /**
     * Specifies the minimum integer threshold duration of an InteractionFragment.
     * 
     * @return threshold of minimum duration.
     */

    public String getDurationMin();

    /**
     * Specifies the minimum integer threshold duration of an InteractionFragment.
     * 
     * @param durationMin
     *            threshold of minimum duration.
     */

    public void setDurationMin(String durationMin);

    /**
     * Specifies the maximum integer threshold duration of an InteractionFragment.
     * 
     * @return threshold of maximum duration.
     */

    public String getDurationMax();

    /**
     * Specifies the maximum integer threshold duration of an InteractionFragment.
     * 
     * @param durationMax
     *            threshold of maximum duration.
     */

    public void setDurationMax(String durationMax);

}
