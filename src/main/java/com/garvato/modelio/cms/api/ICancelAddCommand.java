/*
 * Elements are gathered singly or in bulk and read back through getElements; execute runs the
 * cancellation under a progress monitor and reports failure as a CmsException.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command cancelling the add of elements not yet committed.
 */
public interface ICancelAddCommand {
    void addElements(Collection<MObject> toCancel);

    void addElement(MObject toCancel);

    Collection<MObject> getElements();

    boolean canExecute();

    void execute(IModelioProgress iMonitor) throws CmsException;
}
