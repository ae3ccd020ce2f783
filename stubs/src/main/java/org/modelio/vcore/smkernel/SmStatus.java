package org.modelio.vcore.smkernel;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.smkernel.SmStatus} (not in this repo): only what the parts call.
 */
public class SmStatus {

}
