package org.modelio.vbasic.progress;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.progress.NullProgress} (not in this repo): only what the parts call.
 */
public class NullProgress {

}
