/*
 * Data holder pairing a file name with its path, with no behavior of its own.
 */
package com.garvato.modelio.cxxdesigner.engine.variant;

public class FileDef {
    public String name;
    public String path;
}
