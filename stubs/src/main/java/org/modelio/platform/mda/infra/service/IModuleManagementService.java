package org.modelio.platform.mda.infra.service;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.mda.infra.service.IModuleManagementService} (not in this repo): only what the parts call.
 */
public interface IModuleManagementService {

}
