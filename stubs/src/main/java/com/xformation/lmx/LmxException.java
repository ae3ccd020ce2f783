package com.xformation.lmx;

/**
 * Stand-in for the LM-X Java SDK's com.xformation.lmx.LmxException (the SDK is not served).
 */
public class LmxException extends Exception {
    private static final long serialVersionUID = 1L;

    public LmxException(String message) {
        super(message);
    }
}
