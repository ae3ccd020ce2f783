/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.common;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.meta.SmClass;

/**
 * The objects a repository has loaded.
 */
public interface ILoadCache {
    /**
     * @return the loaded object, null if none
     */
    MObject findByRef(MRef ref);

    /**
     * Adds to the result the loaded objects of the metaclass (and of its sub metaclasses if asked).
     */
    void findByClass(SmClass mc, boolean withSubClasses, Collection<MObject> result);
}
