package com.xformation.lmx;

/**
 * Stand-in for the LM-X Java SDK's com.xformation.lmx.LmxHostid (the SDK is not served): one host
 * ID, its value and a description.
 */
public class LmxHostid {
    private final String value;
    private final String description;

    LmxHostid(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}
