/*
 * Contract for a mode-specific contributor that builds the initial model content.
 */
package com.garvato.modelio.togafarchitect.conf;

public interface IModelContributor {
    public void createInitialModel();
}
