/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Thrown when a model change breaks a metamodel rule.
 */
public class IllegalModelManipulationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final String errorCode;

    private final transient MObject object;

    public IllegalModelManipulationException(String errorCode, MObject object, String message) {
        super(message);
        this.errorCode = errorCode;
        this.object = object;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public MObject getObject() {
        return this.object;
    }
}
