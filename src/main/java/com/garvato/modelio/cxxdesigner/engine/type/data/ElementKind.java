package com.garvato.modelio.cxxdesigner.engine.type.data;

/**
 * The kinds of typed element a guessing rule applies to.
 */
public enum ElementKind {
    Attribute,
    AssociationEnd,
    InParameter,
    InOutParameter,
    ReturnParameter;
}
