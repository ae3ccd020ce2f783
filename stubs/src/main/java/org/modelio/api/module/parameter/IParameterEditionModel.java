package org.modelio.api.module.parameter;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.parameter.IParameterEditionModel} (not in this repo): only what the parts call.
 * What the host's parameter dialog edits for a module.
 */
public interface IParameterEditionModel {
    // the parts call no member
}
