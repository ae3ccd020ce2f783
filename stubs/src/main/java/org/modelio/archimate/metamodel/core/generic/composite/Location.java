/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.core.generic.composite;

import org.modelio.archimate.metamodel.core.Concept;

/**
 * ArchiMate location.
 */
public interface Location extends Concept {
    // nothing more called
}
