/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.layers.business.structure.active;

import org.modelio.archimate.metamodel.core.Concept;

/**
 * ArchiMate business actor.
 */
public interface BusinessActor extends Concept {
    // nothing more called
}
