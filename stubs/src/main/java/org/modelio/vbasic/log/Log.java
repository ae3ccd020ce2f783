package org.modelio.vbasic.log;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.log.Log} (not in this repo): only what the parts call.
 */
public class Log {

}
