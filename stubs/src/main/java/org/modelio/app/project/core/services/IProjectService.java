package org.modelio.app.project.core.services;

/**
 * Stand-in for the host platform's {@code org.modelio.app.project.core.services.IProjectService} (not in this repo): only what the parts call.
 */
public interface IProjectService {

}
