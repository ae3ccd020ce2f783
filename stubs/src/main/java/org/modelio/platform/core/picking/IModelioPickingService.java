/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.core.picking;

/**
 * Lets a view pick model objects in the other views. The parts only keep a reference to it.
 */
public interface IModelioPickingService {
    // no member called
}
