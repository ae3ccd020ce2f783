package com.garvato.modelio.cxxdesigner.properties;

/**
 * Lists the two build configurations, debug and release.
 */
public enum CompilationType {
    debug,
    release,
}
