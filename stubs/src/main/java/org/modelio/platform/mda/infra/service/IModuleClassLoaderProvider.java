/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.mda.infra.service;

/**
 * Gives the class loader of a plug-in to the modules, so that they can load its classes.
 */
public interface IModuleClassLoaderProvider {
    ClassLoader getClassLoader();
}
