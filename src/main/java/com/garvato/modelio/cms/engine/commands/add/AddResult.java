/*
 * Holds the outcome of an add: elements added, elements no longer flagged to delete, elements not
 * addable, and the parent lock result. It also carries a symbol service and the batch flag.
 * AddCommand fills the package-visible lists directly, and the getters return those live lists.
 */
package com.garvato.modelio.cms.engine.commands.add;

import com.garvato.modelio.cms.api.IAddResult;
import com.garvato.modelio.cms.api.IGetLockResult;
import com.garvato.modelio.cms.api.ISymbolService;

import java.util.ArrayList;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MObject;

class AddResult implements IAddResult {

    private boolean batchMode;
    /**
     * Appended in transaction order by AddCommand. The same holds for notAdded and undeleted.
     */
    List<MObject> added = new ArrayList<>();
    List<MObject> notAdded = new ArrayList<>();
    /**
     * Stays null when no parent needed locking.
     */
    private IGetLockResult lockResult = null;
    private ISymbolService symbolService;
    List<MObject> undeleted = new ArrayList<>();

    public AddResult(ISymbolService symbolService, boolean batchMode) {
        this.symbolService = symbolService;
        this.batchMode = batchMode;
    }

    public IGetLockResult getLockResult() {
        return this.lockResult;
    }

    public void setLockResult(IGetLockResult lockResult) {
        this.lockResult = lockResult;
    }

    public List<MObject> getAddedElements() {
        return this.added;
    }

    public List<MObject> getNotAddedElements() {
        return this.notAdded;
    }

    public ISymbolService getSymbolService() {
        return this.symbolService;
    }

    public List<MObject> getUndeletedElements() {
        return this.undeleted;
    }

    public boolean isBatchMode() {
        return this.batchMode;
    }
}
