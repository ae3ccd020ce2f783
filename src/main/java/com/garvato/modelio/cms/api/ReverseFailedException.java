package com.garvato.modelio.cms.api;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Not a {@link CmsException}: a code reverser failed to update the model from the code files.
 */
public class ReverseFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    private transient MObject failureLocation;

    public ReverseFailedException(Throwable cause) {
        super(cause);
    }

    public ReverseFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param failureLocation the element whose code could not be reversed.
     * @return this exception.
     */
    public ReverseFailedException setFailureLocation(MObject failureLocation) {
        this.failureLocation = failureLocation;
        return this;
    }

    public MObject getFailureLocation() {
        return this.failureLocation;
    }
}
