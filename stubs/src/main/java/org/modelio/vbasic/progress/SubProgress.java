package org.modelio.vbasic.progress;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.progress.SubProgress} (not in this repo): only what the parts call.
 */
public class SubProgress {

}
