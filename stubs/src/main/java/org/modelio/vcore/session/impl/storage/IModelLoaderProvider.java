package org.modelio.vcore.session.impl.storage;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.impl.storage.IModelLoaderProvider} (not in this repo): only what the parts call.
 */
public interface IModelLoaderProvider {

}
