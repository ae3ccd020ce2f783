package com.garvato.modelio.mdainfra.mdacs.core.configuration;

/**
 * A diagram command registered for a palette: its name and the palette group it goes in.
 */
public class CommandRegistry {
    private final String name;

    private final String group;

    public CommandRegistry(String name, String group) {
        this.name = name;
        this.group = group;
    }

    public String getName() {
        return this.name;
    }

    public String getGroup() {
        return this.group;
    }
}
