package com.garvato.modelio.api.mc;

/**
 * Reference to a model component (RAMC) by name and version.
 */
public interface IModelComponentDescriptor {
    String getName();

    /**
     * @return the version, as "major.minor.build"
     */
    String getVersion();
}
