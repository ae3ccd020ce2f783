/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.ui.panel;

/**
 * Told when the data edited by a panel changes.
 */
public interface IPanelListener {
    /**
     * @param data the edited data
     * @param isValidate true when the user validated the change
     */
    void dataChanged(Object data, boolean isValidate);
}
