/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.mda.infra.service;

/**
 * A module at run time.
 */
public interface IRTModule {
    String getName();

    /**
     * @return the priority, smaller first
     */
    int getPriority();

    void setPriority(int priority);
}
