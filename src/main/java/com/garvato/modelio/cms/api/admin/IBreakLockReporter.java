package com.garvato.modelio.cms.api.admin;

import com.garvato.modelio.cms.api.CmsException;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Receives the outcome of a break lock, element by element.
 */
public interface IBreakLockReporter {
    void reportSuccess(MRef ref);

    void reportFailure(MRef ref);

    void reportError(MRef ref, CmsException error);

    void reportFatalError(CmsException error);
}
