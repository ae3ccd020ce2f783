/*
 * Lists the five effect kinds that an IObjectFlow takes through getEffect and setEffect.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Enumeration : ObjectFlowEffectKind<br>
 */
@UMLMetaclassName("ObjectFlowEffectKind")
public enum ObObjectFlowEffectKindEnum {
    CREATE_FLOW,
    READ_FLOW,
    UPDATEFLOW,
    DELETE_FLOW,
    EXCEPTION_FLOW
}
