package com.xformation.lmx;

/**
 * Stand-in for the LM-X Java SDK's com.xformation.lmx.LMX_STATUS (the SDK is not served): only the
 * statuses the parts name. The numbers are this stand-in's own; no licence is ever granted here.
 */
public enum LMX_STATUS {
    LMX_FEATURE_NOT_FOUND(1),
    LMX_UNKNOWN_ERROR(-1);

    private final int value;

    LMX_STATUS(int value) {
        this.value = value;
    }

    /**
     * A code this stand-in does not know gives LMX_UNKNOWN_ERROR.
     */
    public static LMX_STATUS valueOf(int value) {
        for (LMX_STATUS s : values())
            if (s.value == value)
                return s;
        return LMX_UNKNOWN_ERROR;
    }
}
