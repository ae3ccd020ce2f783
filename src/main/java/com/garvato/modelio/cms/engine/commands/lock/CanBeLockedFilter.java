/*
 * Accepts an element only when it is version managed, read-only or not in need of a lock, not
 * RAMC, and both writable and user-writable. test delegates to accept so that one instance serves
 * as both a model filter and a stream predicate.
 */
package com.garvato.modelio.cms.engine.commands.lock;

import java.util.function.Predicate;

import org.modelio.vcore.model.filter.IObjectFilter;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

class CanBeLockedFilter implements IObjectFilter, Predicate<MObject> {
    public CanBeLockedFilter() {
        // Nothing to do now.
    }

    @Override
    public boolean accept(MObject e) {
        MStatus elementStatus = e.getStatus();
        if (elementStatus.isCmsManaged() && 
                (elementStatus.isCmsReadOnly() || !elementStatus.isLockingNeeded()) && 
                !elementStatus.isRamc() && 
                elementStatus.isWrite() &&
                elementStatus.isUserWrite()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean test(MObject t) {
        return accept (t);
    }

}
