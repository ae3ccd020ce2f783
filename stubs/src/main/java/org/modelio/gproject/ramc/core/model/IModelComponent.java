package org.modelio.gproject.ramc.core.model;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.ramc.core.model.IModelComponent} (not in this repo): only what the parts call.
 */
public interface IModelComponent {

}
