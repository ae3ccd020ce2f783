package org.modelio.gproject.gproject.remote;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.gproject.remote.GRemoteProjectFactory} (not in this repo): only what the parts call.
 */
public class GRemoteProjectFactory {

}
