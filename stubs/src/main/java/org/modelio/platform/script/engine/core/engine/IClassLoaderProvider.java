package org.modelio.platform.script.engine.core.engine;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.script.engine.core.engine.IClassLoaderProvider} (not in this repo): only what the parts call.
 */
public interface IClassLoaderProvider {

}
