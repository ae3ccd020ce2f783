package org.modelio.gproject.core;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.core.IGPartState} (not in this repo): only what the parts call.
 */
public interface IGPartState {

}
