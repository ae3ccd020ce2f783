package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Position relative of the occurrence compared to the given InteractionFragment.
 * @see IInteraction#insert(ICombinedFragment, java.util.Collection, IInteractionFragment, ObRelativeTimeEnum)
 * 		with the BEFORE last fragment (when a CombinedFragment is added with DURING, it will be added in its 'first' operand).
 */
@UMLMetaclassName("RelativeTime")
public enum ObRelativeTimeEnum {
    /**
     * The position is before the InteractionFragment, which means the first operand if it is a combinedFragment
     * (same as DURING).
     */
    BEFORE,

    /**
     * The position is DURING the InteractionFragment, which means the first operand if it is a combinedFragment
     * (same as BEFORE).
     */
    DURING,

    /**
     * The position is after the InteractionFragment, which means after all the operands if it is a combinedFragment.
     */
    AFTER,

    /**
     * The position must be ON the lifeline.
     * Needed because an occurrenceSpecification may be on 1 or more lifelines.
     * 
     */
    ON
}
