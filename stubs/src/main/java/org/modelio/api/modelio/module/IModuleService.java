package org.modelio.api.modelio.module;

import java.util.List;
import org.modelio.api.module.IPeerModule;

/**
 * Stand-in for the host platform's module service (not in this repo): the modules started in the
 * project.
 */
public interface IModuleService {
    List<IPeerModule> getAllPeerModules();
}
