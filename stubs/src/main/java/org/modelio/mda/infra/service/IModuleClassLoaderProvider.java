/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.mda.infra.service;

/**
 * Gives the class loader of a plug-in to the modules (older package): the same as
 * {@link org.modelio.platform.mda.infra.service.IModuleClassLoaderProvider}.
 */
public interface IModuleClassLoaderProvider extends org.modelio.platform.mda.infra.service.IModuleClassLoaderProvider {
    // same members
}
