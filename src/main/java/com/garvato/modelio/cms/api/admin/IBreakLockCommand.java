/*
 * Breaks locks, taking targets as references per fragment or as live elements; execute returns
 * nothing and reports outcomes through the given IBreakLockReporter.
 */
package com.garvato.modelio.cms.api.admin;

import java.util.Collection;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Command breaking the locks of other users.
 */
public interface IBreakLockCommand {
    void addRefs(IGModelFragment aFragment, Collection<MRef> toBreak);

    void addElements (Collection<MObject> el);

    void execute(IBreakLockReporter reporter, IModelioProgress monitor);
}
