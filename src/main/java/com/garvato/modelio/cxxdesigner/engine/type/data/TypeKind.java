package com.garvato.modelio.cxxdesigner.engine.type.data;

/**
 * Kind of the type of an element: a UML primitive (predefined) type, a basic C++ type of the type
 * library, or a class of the model.
 */
public enum TypeKind {
    Primitive,
    Basic,
    Class;
}
