package org.modelio.gproject.gproject.remote;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.gproject.remote.GRemoteProject} (not in this repo): only what the parts call.
 */
public class GRemoteProject {

}
