package org.modelio.vbasic.debug;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.debug.ThreadDumper} (not in this repo): only what the parts call.
 */
public class ThreadDumper {

}
