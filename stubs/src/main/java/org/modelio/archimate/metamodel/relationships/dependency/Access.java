/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.relationships.dependency;

import org.modelio.archimate.metamodel.core.Relationship;

/**
 * ArchiMate access relationship.
 */
public interface Access extends Relationship {
    AccessMode getMode();

    void setMode(AccessMode value);
}
