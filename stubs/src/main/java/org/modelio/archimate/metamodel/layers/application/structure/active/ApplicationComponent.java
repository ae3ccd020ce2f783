package org.modelio.archimate.metamodel.layers.application.structure.active;

/**
 * Stand-in for the host platform's {@code org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent} (not in this repo): only what the parts call.
 */
public interface ApplicationComponent {

}
