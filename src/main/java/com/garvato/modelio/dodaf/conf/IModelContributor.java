package com.garvato.modelio.dodaf.conf;

/**
 * Provides access to initial model configuration
 *
 */
public interface IModelContributor {

    /**
     * Creates initial model framework configuration if any.
     */
    void createInitialModel();
}
