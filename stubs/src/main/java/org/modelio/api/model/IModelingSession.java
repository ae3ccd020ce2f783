package org.modelio.api.model;

/**
 * Stand-in for the host platform's {@code org.modelio.api.model.IModelingSession} (not in this repo): only what the parts call.
 * Same session as {@link org.modelio.api.modelio.model.IModelingSession}, under the later package name.
 */
public interface IModelingSession extends org.modelio.api.modelio.model.IModelingSession {
    @Override
    ITransaction createTransaction(String name);

    @Override
    IUmlModel getModel();
}
