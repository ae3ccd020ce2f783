/*
 * Holds a model component's name and version as plain strings set at construction. Unlike the
 * module descriptor, the version is kept as text and there is no toString.
 */
package com.garvato.modelio.mdainfra.mdacs.core;

import com.garvato.modelio.api.mc.IModelComponentDescriptor;

/**
 * Model component reference (name, version).
 */
public class RamcDescriptor implements IModelComponentDescriptor {
    private final String name;

    private final String version;

    public RamcDescriptor(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getVersion() {
        return this.version;
    }
}
