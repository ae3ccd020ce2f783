package org.modelio.archimate.metamodel.core.structure;

/**
 * Stand-in for the host platform's {@code org.modelio.archimate.metamodel.core.structure.Model} (not in this repo): only what the parts call.
 */
public interface Model {

}
