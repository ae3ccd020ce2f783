/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.core;

import org.modelio.gproject.data.project.GProjectPartDescriptor;

/**
 * Makes the parts of the descriptors it supports.
 */
public interface IGPartFactory {
    /**
     * @return the part, null if the factory does not support the descriptor
     */
    IGPart instantiate(GProjectPartDescriptor descriptor);
}
