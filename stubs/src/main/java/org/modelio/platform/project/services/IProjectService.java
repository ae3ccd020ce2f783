package org.modelio.platform.project.services;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.project.services.IProjectService} (not in this repo): only what the parts call.
 */
public interface IProjectService {

}
