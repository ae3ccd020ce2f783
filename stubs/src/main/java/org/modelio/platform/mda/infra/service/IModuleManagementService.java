/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.mda.infra.service;

import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.gproject.parts.module.GModule;

/**
 * Activates and deactivates the modules of the opened project.
 */
public interface IModuleManagementService {
    IModuleRegistry getModuleRegistry();

    void activateModule(GModule gModule) throws ModuleException;

    void deactivateModule(GModule gModule) throws ModuleException;
}
