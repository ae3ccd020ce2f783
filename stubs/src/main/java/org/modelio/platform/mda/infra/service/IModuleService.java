/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.mda.infra.service;

/**
 * The module service of the host. The parts only keep a reference to it.
 */
public interface IModuleService {
    // no member called
}
