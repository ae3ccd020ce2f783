package org.modelio.archimate.metamodel.core;

/**
 * Stand-in for the host platform's {@code org.modelio.archimate.metamodel.core.Element} (not in this repo): only what the parts call.
 */
public interface Element {

}
