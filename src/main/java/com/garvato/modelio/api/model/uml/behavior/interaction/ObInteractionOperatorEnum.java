package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Kind of operator.
 */
@UMLMetaclassName("InteractionOperator")
public enum ObInteractionOperatorEnum {
    /**
     * For weak sequencing.
     */
    SEQ_OP,

    /**
     * For alternatives.
     */
    ALT_OP,

    /**
     * For optional.
     */
    OPT_OP,

    /**
     * For a breakes.
     */
    BREAK_OP,

    /**
     * For parallel.
     */
    PAR_OP,

    /**
     * For a strict sequencing.
     */
    STRICT_OP,

    /**
     * For a loop.
     */
    LOOP_OP,

    /**
     * For a critical region.
     */
    CRITICAL_OP,

    /**
     * For a negative.
     */
    NEG_OP,

    /**
     * For an assertion.
     */
    ASSERT_OP,

    /**
     * For ignored messages.
     */
    IGNORE_OP,

    /**
     * For considered messages.
     */
    CONSIDER_OP
}
