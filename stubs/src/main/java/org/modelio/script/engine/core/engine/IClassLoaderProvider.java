/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.script.engine.core.engine;

/**
 * Gives a class loader to the script engines, so that scripts can load its classes.
 */
public interface IClassLoaderProvider {
    ClassLoader getClassLoader();
}
