package com.garvato.modelio.cxxdesigner.engine.type.data;

/**
 * C++/CLI storage of a value: the native kinds of {@link PointerKind} (same names), plus the CLI
 * handle.
 */
public enum CLIPointerKind {
    NONE,
    PTR,
    REF,
    CLIPTR;
}
