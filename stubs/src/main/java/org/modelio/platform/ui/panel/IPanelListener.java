package org.modelio.platform.ui.panel;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.ui.panel.IPanelListener} (not in this repo): only what the parts call.
 */
public interface IPanelListener {

}
