/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.mtools;

import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Tells whether the user may change the model: an object may be changed when its status says it is modifiable.
 */
public class AuthTool {
    /**
     * @return true if the object may be modified
     */
    public boolean canModify(MObject obj) {
        return obj != null && obj.isValid() && obj.isModifiable();
    }

    /**
     * @param owner the future owner
     * @param metaclassName the metaclass of the object to create
     * @return true if an object of that metaclass may be created under the owner: the owner may be modified and one
     * of its compositions accepts the metaclass
     */
    public boolean canAdd(MObject owner, String metaclassName) {
        if (!canModify(owner)) {
            return false;
        }
        MClass mc = owner.getMClass().getMetamodel().getMClass(metaclassName);
        if (mc == null || mc.isAbstract()) {
            return false;
        }
        for (MDependency dep : owner.getMClass().getDependencies(true)) {
            if (dep.isComposition() && (mc.equals(dep.getType()) || mc.hasBase(dep.getType()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if the object may be moved under the destination
     */
    public boolean canMove(MObject moved, MObject destination) {
        MObject oldOwner = moved.getCompositionOwner();
        return canModify(moved) && canModify(destination) && (oldOwner == null || canModify(oldOwner));
    }
}
