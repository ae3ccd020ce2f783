package org.modelio.gproject.core;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.core.IGPart} (not in this repo): only what the parts call.
 */
public interface IGPart {

}
