package org.modelio.gproject.gproject;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.gproject.IGProjectEnv} (not in this repo): only what the parts call.
 */
public interface IGProjectEnv {

}
