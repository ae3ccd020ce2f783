package com.garvato.modelio.api.mc;

import com.garvato.modelio.api.model.uml.statik.IArtifact;

/**
 * A module's contribution to the model components packaged in the project.
 */
public interface IModelComponentContributor {
    /**
     * @param ramc the artifact describing the model component being packaged
     * @return what the module adds to it
     */
    IModelComponentContent contribute(IArtifact ramc);
}
