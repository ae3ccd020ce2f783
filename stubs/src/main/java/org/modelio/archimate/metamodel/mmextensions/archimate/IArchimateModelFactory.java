package org.modelio.archimate.metamodel.mmextensions.archimate;

/**
 * Stand-in for the host platform's {@code org.modelio.archimate.metamodel.mmextensions.archimate.IArchimateModelFactory} (not in this repo): only what the parts call.
 */
public interface IArchimateModelFactory {

}
