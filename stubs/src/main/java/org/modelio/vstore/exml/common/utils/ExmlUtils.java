/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.common.utils;

import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Storage helpers: CMS nodes (the objects stored in their own file) and compositions.
 */
public final class ExmlUtils {
    private ExmlUtils() {
    }

    /**
     * @return the nearest CMS node among the object and its composition owners, null if none
     */
    public static MObject getCmsNode(MObject obj) {
        for (MObject o = obj; o != null; o = o.getCompositionOwner()) {
            if (o.getMClass().isCmsNode()) {
                return o;
            }
        }
        return null;
    }

    /**
     * @return the CMS node that owns the given CMS node, null if none
     */
    public static MObject getParentCmsNode(MObject cmsNode) {
        return cmsNode == null ? null : getCmsNode(cmsNode.getCompositionOwner());
    }

    /**
     * @return true if the value is a composition child of the object through the dependency
     */
    public static boolean isComposition(SmObjectImpl obj, MDependency dep, SmObjectImpl value) {
        return dep.isComposition() && value != null && value.getCompositionOwner() == obj;
    }

    /**
     * @return true if the dependency targets are parts of their owner (not shared)
     */
    public static boolean isDepComponent(MDependency dep) {
        return dep.isComposition() && !dep.isSharedComposition();
    }

    /**
     * @return true if both objects are stored by the same repository
     */
    public static boolean sameRepository(SmObjectImpl a, SmObjectImpl b) {
        return a.getRepositoryObject() != null && b.getRepositoryObject() != null
                && a.getRepositoryObject().getRepositoryId() == b.getRepositoryObject().getRepositoryId();
    }
}
