package org.modelio.gproject.ramc.core.packaging;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.ramc.core.packaging.IModelComponentContributor} (not in this repo): only what the parts call.
 */
public interface IModelComponentContributor {

}
