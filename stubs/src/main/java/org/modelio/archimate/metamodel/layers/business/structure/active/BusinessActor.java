package org.modelio.archimate.metamodel.layers.business.structure.active;

/**
 * Stand-in for the host platform's {@code org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor} (not in this repo): only what the parts call.
 */
public interface BusinessActor {

}
