/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.layers.application.structure.active;

import org.modelio.archimate.metamodel.core.Concept;

/**
 * ArchiMate application component.
 */
public interface ApplicationComponent extends Concept {
    // nothing more called
}
