/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.core;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * ArchiMate metaclass root: a named model element with notes.
 */
public interface Element extends ModelElement {
    // nothing more called
}
