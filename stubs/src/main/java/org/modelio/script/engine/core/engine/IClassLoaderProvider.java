/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.script.engine.core.engine;

/**
 * Gives a class loader to the script engines (older package): the same as
 * {@link org.modelio.platform.script.engine.core.engine.IClassLoaderProvider}.
 */
public interface IClassLoaderProvider extends org.modelio.platform.script.engine.core.engine.IClassLoaderProvider {
    // same members
}
