/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel;

/**
 * Thrown by the kernel: the object may not be modified.
 */
public class AccessDeniedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private transient org.modelio.vcore.smkernel.mapi.MObject object;

    public AccessDeniedException(String message) {
        super(message);
    }

    /**
     * @param message the message
     * @param obj the object that may not be modified
     */
    public AccessDeniedException(String message, org.modelio.vcore.smkernel.mapi.MObject obj) {
        super(message);
        this.object = obj;
    }

    /**
     * @return the object that may not be modified, null if not told
     */
    public org.modelio.vcore.smkernel.mapi.MObject getObject() {
        return this.object;
    }
}
