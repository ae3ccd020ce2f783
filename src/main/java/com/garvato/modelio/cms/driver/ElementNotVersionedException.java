package com.garvato.modelio.cms.driver;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This exception is thrown when an object is not versioned.
 */
public class ElementNotVersionedException extends CmsDriverException {
    private static final long serialVersionUID = 1L;

    /**
     * Holds exactly the ref given at construction, null included; no check is made.
     */
    private MRef ref = null;

    public ElementNotVersionedException(MRef ref, Throwable cause) {
        // No message is passed; only the cause is given to the superclass.
        super(cause);
        this.ref = ref;
    }

    public MRef getRef() {
        return this.ref;
    }

}
