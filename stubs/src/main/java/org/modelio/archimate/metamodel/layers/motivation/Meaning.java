/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.layers.motivation;

import org.modelio.archimate.metamodel.core.Concept;

/**
 * ArchiMate meaning.
 */
public interface Meaning extends Concept {
    // nothing more called
}
