package org.modelio.vcore.smkernel;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.smkernel.StatusState} (not in this repo): only what the parts call.
 */
public enum StatusState {

}
