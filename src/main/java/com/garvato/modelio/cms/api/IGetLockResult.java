/*
 * Reports a lock attempt, with failures, successes and outdated elements each given twice: once
 * for resolved objects and once for unresolved references.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import java.util.Map;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of a lock.
 */
public interface IGetLockResult {
    /**
     * Each failure maps to a String message.
     */
    Map<MObject, String> getLockFailures();

    Map<MRef, String> getUnresolvedLockFailures();

    Collection<MObject> getLockedElements();

    Map<MRef, String> getLockedUnresolvedReferences();

    Collection<MObject> getOutdatedElements();

    Collection<MRef> getOutdatedUnresolvedReferences();
}
