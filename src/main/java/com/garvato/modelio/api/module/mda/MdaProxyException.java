package com.garvato.modelio.api.module.mda;

import java.util.List;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Thrown when the MDA proxies of a module cannot be initialized, see {@link MdaProxyExceptionReason}.
 */
public class MdaProxyException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Why the MDA proxies could not be initialized.
     */
    public enum MdaProxyExceptionReason {
        /**
         * Some MDA elements (stereotypes, tag types, note types, ...) are missing in the model.
         */
        MISSING_MDA_ELEMENT
    }

    /**
     * @param reason why the initialization failed.
     * @param missingRefs the references of the MDA elements that could not be found.
     */
    public MdaProxyException(MdaProxyExceptionReason reason, List<MRef> missingRefs) {
        super(reason + ": " + missingRefs);
    }
}
