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

    /**
     * @return the extension service of the given interface for a session, null if the fragment has none
     */
    <T> T createExtension(Class<T> serviceInterface, org.modelio.vcore.session.api.ICoreSession session);
}
