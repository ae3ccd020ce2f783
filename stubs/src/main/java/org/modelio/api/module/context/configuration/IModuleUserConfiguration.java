package org.modelio.api.module.context.configuration;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.context.configuration.IModuleUserConfiguration} (not in this repo): only what the parts call.
 * The parameters of a module, which the module and its user may change.
 */
public interface IModuleUserConfiguration extends IModuleAPIConfiguration {
    /**
     * @return true when the value changed.
     */
    boolean setParameterValue(String name, String value);
}
