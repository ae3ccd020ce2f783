/*
 * Lists the three modes that an IExpansionRegion takes through getMode and setMode.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Enumeration : ExpansionKind<br>
 */
@UMLMetaclassName("ExpansionKind")
public enum ObExpansionKindEnum {
    Parallel,
    Iterative,
    Stream
}
