/*
 * Holds the outcome of a lock request: which elements, unresolved references and extra files were
 * locked, which were outdated, and the failure message for each one that was not. The lock command
 * creates one per run and fills its package-visible fields directly while reading each driver
 * result, so the getters hand back those same live maps and lists rather than copies.
 */
package com.garvato.modelio.cms.engine.commands.lock;

import com.garvato.modelio.cms.api.IGetLockResult;
import com.garvato.modelio.cms.api.ISymbolService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

class GetLockResult implements IGetLockResult {

    /**
     * Failure messages keyed by the element that could not be locked; references that no longer
     * resolve to an element go in failuresOnUnresolved instead.
     */
    Map<MObject, String> failures = new HashMap<>();
    /**
     * Locked references with no matching element in the model, each mapped to a note such as the
     * lookup error.
     */
    Map<MRef, String> lockedUnresolved = new HashMap<>();
    Map<MRef, String> failuresOnUnresolved = new HashMap<>();
    Map<File, String> failuresOnAdditional = new HashMap<>();

    private final boolean batchMode;

    Collection<MObject> lockedElements = new ArrayList<>();
    ISymbolService symbolService;
    Collection<MObject> outdatedElements = new ArrayList<>();
    Collection<MRef> outdatedUnresolvedReferences = new ArrayList<>();
    Collection<File> lockedAdditional = new ArrayList<>();
    Collection<File> outdatedAdditional = new ArrayList<>();

    GetLockResult(ISymbolService symbolService, boolean batchMode) {
        super();
        this.symbolService = symbolService;
        this.batchMode = batchMode;
    }

    @Override
    public Map<MObject, String> getLockFailures() {
        return this.failures;
    }

    @Override
    public Map<MRef, String> getUnresolvedLockFailures() {
        return this.failuresOnUnresolved;
    }

    @Override
    public Collection<MObject> getLockedElements() {
        return this.lockedElements;
    }

    @Override
    public Map<MRef, String> getLockedUnresolvedReferences() {
        return this.lockedUnresolved;
    }

    public ISymbolService getSymbolService() {
        return this.symbolService;
    }

    @Override
    public Collection<MObject> getOutdatedElements() {
        return this.outdatedElements;
    }

    @Override
    public Collection<MRef> getOutdatedUnresolvedReferences() {
        return this.outdatedUnresolvedReferences;
    }

    /**
     * Copies six containers from src; duplicate map keys take src's message, list entries may
     * repeat, and the additional-file collections, symbol service and batch mode are left as they
     * were.
     */
    public void merge(IGetLockResult src) {
        this.failures.putAll(src.getLockFailures());
        this.lockedElements.addAll(src.getLockedElements());
        this.lockedUnresolved.putAll(src.getLockedUnresolvedReferences());
        this.outdatedElements.addAll(src.getOutdatedElements());
        this.outdatedUnresolvedReferences.addAll(src.getOutdatedUnresolvedReferences());
        this.failuresOnUnresolved.putAll(src.getUnresolvedLockFailures());
    }

    /**
     * Outdated elements and references count as failures here, while failures on additional files
     * do not.
     */
    public boolean hasFailures() {
        return !this.failures.isEmpty() ||
                !this.outdatedElements.isEmpty() ||
                !this.outdatedUnresolvedReferences.isEmpty() ||
                !this.failuresOnUnresolved.isEmpty();
    }

    public boolean isBatchMode() {
        return this.batchMode;
    }

    public Collection<File> getAdditionalLockedFiles() {
        return this.lockedAdditional;
    }

    public Map<File, String> getAdditionalLockFailures() {
        return this.failuresOnAdditional;
    }

    public Collection<File> getAdditionalOutdatedFiles() {
        return this.outdatedAdditional;
    }

}
