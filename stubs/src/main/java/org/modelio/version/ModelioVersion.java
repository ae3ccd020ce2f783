package org.modelio.version;

/**
 * Stand-in for the host platform's {@code org.modelio.version.ModelioVersion} (not in this repo): only what the parts call.
 */
public enum ModelioVersion {

}
