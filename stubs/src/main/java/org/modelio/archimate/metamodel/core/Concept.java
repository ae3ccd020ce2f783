package org.modelio.archimate.metamodel.core;

/**
 * Stand-in for the host platform's {@code org.modelio.archimate.metamodel.core.Concept} (not in this repo): only what the parts call.
 */
public interface Concept {

}
