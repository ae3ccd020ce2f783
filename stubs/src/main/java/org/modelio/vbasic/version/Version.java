package org.modelio.vbasic.version;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.version.Version} (not in this repo): only what the parts call.
 */
public class Version {

}
