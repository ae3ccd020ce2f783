package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Enumeration : ObjectNodeOrderingKind<br>
 */
@UMLMetaclassName("ObjectNodeOrderingKind")
public enum ObObjectNodeOrderingKindEnum {
    /**
     * values are unordered<br>
     */
    UNORDERED, /**
     * values are ordered<br>
     */
    ORDERED, /**
     * Last In First Out<br>
     */
    L_I_F_O, /**
     * First In First Out<br>
     */
    F_I_F_O
}
