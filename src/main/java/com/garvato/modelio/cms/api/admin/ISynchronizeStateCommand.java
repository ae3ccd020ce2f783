package com.garvato.modelio.cms.api.admin;

import com.garvato.modelio.cms.api.CmsException;
import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command synchronizing the element states with the working copy.
 */
public interface ISynchronizeStateCommand {
    void execute(Collection<? extends MObject> selection, boolean isRecursive, IModelioProgress aMonitor) throws CmsException;
}
