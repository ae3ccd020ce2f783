package org.modelio.gproject.core;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.core.IGProject} (not in this repo): only what the parts call.
 */
public interface IGProject {

}
