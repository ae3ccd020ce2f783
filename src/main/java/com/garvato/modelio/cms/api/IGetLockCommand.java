/*
 * Locks elements: they are added and options are set, then execute returns an IGetLockResult or
 * throws CmsException.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.IGetLockConfig;
import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command locking elements.
 */
public interface IGetLockCommand {
    void addElements(Collection<MObject> el);

    IGetLockResult execute(IModelioProgress iMonitor) throws CmsException;

    IGetLockConfig getConfiguration();

    void setBatch(boolean batch);

    /**
     * Unlike setBatch, this setter returns a boolean to the caller.
     */
    boolean setRecursive(boolean recursive);
}
