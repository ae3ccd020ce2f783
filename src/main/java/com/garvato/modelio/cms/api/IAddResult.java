/*
 * Outcome of IAddCommand.execute: elements added and not added, undeleted elements, a lock result
 * that can be set afterwards, and a batch flag.
 */
package com.garvato.modelio.cms.api;

import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Result of an add.
 */
public interface IAddResult {
    IGetLockResult getLockResult();

    void setLockResult(IGetLockResult lockResult);

    List<MObject> getAddedElements();

    List<MObject> getNotAddedElements();

    ISymbolService getSymbolService();

    List<MObject> getUndeletedElements();

    boolean isBatchMode();
}
