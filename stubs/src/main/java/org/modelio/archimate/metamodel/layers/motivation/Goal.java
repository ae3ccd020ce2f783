package org.modelio.archimate.metamodel.layers.motivation;

/**
 * Stand-in for the host platform's {@code org.modelio.archimate.metamodel.layers.motivation.Goal} (not in this repo): only what the parts call.
 */
public interface Goal {

}
