package org.modelio.api.module;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.IPeerModule} (not in this repo): only what the parts call.
 * What a module offers to the other modules.
 */
public interface IPeerModule {
    String getName();

    String getDescription();

    Version getVersion();

    IModuleAPIConfiguration getConfiguration();
}
