/*
 * Cleans up the working copy either for a whole model fragment or for selected elements; only the
 * element form takes a progress monitor.
 */
package com.garvato.modelio.cms.api.admin;

import com.garvato.modelio.cms.api.CmsException;
import java.util.List;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command cleaning up the working copy.
 */
public interface ICleanupWorkingCopyCommand {
    void execute(IGModelFragment f) throws CmsException;

    void execute(List<MObject> selectedElements, IModelioProgress monitor) throws CmsException;
}
