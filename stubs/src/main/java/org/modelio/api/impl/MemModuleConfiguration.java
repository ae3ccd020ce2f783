package org.modelio.api.impl;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;

/**
 * Stand-in for the host platform's module configuration (not in this repo): the module's parameters
 * in memory, and the folder of its resources.
 */
public class MemModuleConfiguration implements IModuleUserConfiguration {
    private final Path resourcesPath;

    private final Map<String, String> parameters = new LinkedHashMap<>();

    public MemModuleConfiguration(Path resourcesPath) {
        this.resourcesPath = resourcesPath;
    }

    @Override
    public String getParameterValue(String name) {
        return this.parameters.get(name);
    }

    @Override
    public boolean setParameterValue(String name, String value) {
        return !Objects.equals(this.parameters.put(name, value), value);
    }

    @Override
    public Path getModuleResourcesPath() {
        return this.resourcesPath;
    }
}
