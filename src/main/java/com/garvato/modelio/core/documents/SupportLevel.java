package com.garvato.modelio.core.documents;

/**
 * Degree of support for a format.
 */
public enum SupportLevel {
    /**
     * The format is not supported.
     */
    None,
    /**
     * The format is the primary supported one.
     */
    Primary,
    /**
     * The format is supported as an alternate one.
     */
    Alternate
}
