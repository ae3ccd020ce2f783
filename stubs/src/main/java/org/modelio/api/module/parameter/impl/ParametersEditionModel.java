package org.modelio.api.module.parameter.impl;

import org.modelio.api.module.IModule;
import org.modelio.api.module.parameter.IParameterEditionModel;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.parameter.impl.ParametersEditionModel} (not in this repo): only what the parts call.
 * The parameters of a module, as its configuration holds them.
 */
public class ParametersEditionModel implements IParameterEditionModel {
    private final IModule module;

    public ParametersEditionModel(IModule module) {
        this.module = module;
    }

    public IModule getModule() {
        return this.module;
    }
}
