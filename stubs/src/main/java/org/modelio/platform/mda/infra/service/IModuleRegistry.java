/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.mda.infra.service;

import java.util.Collection;
import org.modelio.gproject.parts.module.GModule;

/**
 * The modules known at run time.
 */
public interface IModuleRegistry {
    Collection<IRTModule> getModules();

    Collection<IRTModule> getStartedModules();

    /**
     * @return the run time module of a project module, null if none
     */
    IRTModule getModule(GModule gModule);
}
