package org.modelio.archimate.metamodel.core.generic.composite;

/**
 * Stand-in for the host platform's {@code org.modelio.archimate.metamodel.core.generic.composite.Location} (not in this repo): only what the parts call.
 */
public interface Location {

}
