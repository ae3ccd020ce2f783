/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.version;

import org.modelio.vbasic.version.Version;

/**
 * The version of the running platform, read from the "modelio.version" system property (default 5.0.0).
 */
public final class ModelioVersion {
    /** The platform version. */
    public static final Version VERSION = new Version(System.getProperty("modelio.version", "5.0.0"));

    private ModelioVersion() {
    }
}
