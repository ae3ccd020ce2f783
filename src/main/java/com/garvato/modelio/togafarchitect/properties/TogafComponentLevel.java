package com.garvato.modelio.togafarchitect.properties;

/**
 * Level of a TOGAF application component: logical in an application architecture, physical
 * elsewhere.
 */
public enum TogafComponentLevel {
    logicalApplication, physicalApplication;

    /**
     * Maps a stored value to a constant; an unknown or missing value gives the physical level.
     */
    public static TogafComponentLevel getValue(String value) {
        if (logicalApplication.name().equals(value)) {
            return logicalApplication;
        }
        return physicalApplication;
    }
}
