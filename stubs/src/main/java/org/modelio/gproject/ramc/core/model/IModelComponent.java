/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.ramc.core.model;

import org.modelio.metamodel.uml.statik.Artifact;

/**
 * A model component being packaged: its descriptor artifact.
 */
public interface IModelComponent {
    Artifact getArtifact();
}
