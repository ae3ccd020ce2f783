/*
 * Updates the working copy: elements are added, then execute returns IUpdateDetails; it can throw
 * IOException or TransactionStillOpenException besides CmsException.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.IUpdateConfig;
import java.io.IOException;
import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command updating the working copy from the repository.
 */
public interface IUpdateCommand {
    /**
     * TransactionStillOpenException is a CmsException subtype that is listed separately.
     */
    IUpdateDetails execute(IModelioProgress iMonitor) throws IOException, TransactionStillOpenException, CmsException;

    IUpdateConfig getConfiguration();

    void addElements(Collection<MObject> elements);
}
