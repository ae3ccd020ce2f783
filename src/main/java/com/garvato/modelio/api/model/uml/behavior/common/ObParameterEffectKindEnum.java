package com.garvato.modelio.api.model.uml.behavior.common;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Enumeration of the effect a behavior has on the values passed through a parameter.
 */
@UMLMetaclassName("ParameterEffectKind")
public enum ObParameterEffectKindEnum {

    /** Objects are created. */
    CREATE,
    /** Objects are read. */
    READ,
    /** Objects are updated. */
    UPDATE,
    /** Objects are deleted. */
    DELETE,
}
