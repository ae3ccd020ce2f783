package org.modelio.vcore.model.spi;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.model.spi.IGMetamodelExtension} (not in this repo): only what the parts call.
 */
public interface IGMetamodelExtension {

}
