package org.modelio.api.module.context.configuration;

import java.nio.file.Path;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.context.configuration.IModuleAPIConfiguration} (not in this repo): only what the parts call.
 * The parameters of a module, as its peer module reads them.
 */
public interface IModuleAPIConfiguration {
    /**
     * @return the value of the parameter, or null when it was never set.
     */
    String getParameterValue(String name);

    /**
     * The folder that holds the module's resources (res/...).
     */
    Path getModuleResourcesPath();
}
