/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.gproject;

import java.util.Collection;
import org.modelio.vcore.model.spi.IGMetamodelExtension;

/**
 * The environment projects are opened in: the metamodel extensions every project gets.
 */
public interface IGProjectEnv {
    Collection<IGMetamodelExtension> getDefaultMetamodelExtensions();
}
