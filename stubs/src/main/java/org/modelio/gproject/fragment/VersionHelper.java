package org.modelio.gproject.fragment;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.fragment.VersionHelper} (not in this repo): only what the parts call.
 */
public class VersionHelper {

}
