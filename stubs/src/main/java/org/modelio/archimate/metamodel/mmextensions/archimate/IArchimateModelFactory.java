/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.mmextensions.archimate;

import org.modelio.archimate.metamodel.relationships.dependency.Access;

/**
 * Creates ArchiMate elements.
 */
public interface IArchimateModelFactory {
    Access createAccess();
}
