package org.modelio.mda.infra.service;

/**
 * Stand-in for the host platform's {@code org.modelio.mda.infra.service.IModuleClassLoaderProvider} (not in this repo): only what the parts call.
 */
public interface IModuleClassLoaderProvider {

}
