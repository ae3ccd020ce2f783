package com.garvato.modelio.cxxdesigner.engine.type.data;

/**
 * Native storage of a value: by value (NONE), by pointer or by reference.
 */
public enum PointerKind {
    NONE,
    PTR,
    REF;
}
