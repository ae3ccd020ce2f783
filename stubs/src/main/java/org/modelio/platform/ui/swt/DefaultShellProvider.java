package org.modelio.platform.ui.swt;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.ui.swt.DefaultShellProvider} (not in this repo): only what the parts call.
 */
public class DefaultShellProvider {

}
