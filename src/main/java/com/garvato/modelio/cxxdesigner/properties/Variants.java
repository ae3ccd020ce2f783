package com.garvato.modelio.cxxdesigner.properties;

/**
 * Lists the available variants; Standard is the only one defined.
 */
public enum Variants {
    Standard,
    
}
