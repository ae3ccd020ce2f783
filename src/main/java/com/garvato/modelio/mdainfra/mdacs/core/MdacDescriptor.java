/*
 * Holds a module's name and version, both set once at construction. equals is not overridden, so
 * two descriptors are equal only if they are the same object.
 */
package com.garvato.modelio.mdainfra.mdacs.core;

import com.garvato.modelio.api.mdac.IMdacDescriptor;
import com.garvato.modelio.api.modelio.Version;

/**
 * Module reference (name, version) read from a module descriptor.
 */
public class MdacDescriptor implements IMdacDescriptor {
    private final String name;

    private final Version version;

    public MdacDescriptor(String name, Version version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Version getVersion() {
        return this.version;
    }

    @Override
    public String toString() {
        // Joins name and version with one space; a null version prints as "null".
        return this.name + " " + this.version;
    }
}
