/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi;

import org.modelio.vcore.smkernel.mapi.MMetamodelFragment;

/**
 * A metamodel extension provided to the projects: a metamodel fragment.
 */
public interface IGMetamodelExtension {
    MMetamodelFragment getMmFragment();
}
