/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.ui.panel;

import org.eclipse.swt.widgets.Composite;

/**
 * Provides a panel that edits an input.
 */
public interface IPanelProvider {
    /**
     * Creates the panel widgets.
     * @return the panel
     */
    Object createPanel(Composite parent);

    /**
     * @return the panel made by {@link #createPanel(Composite)}, null before
     */
    Object getPanel();

    Object getInput();

    void setInput(Object input);

    /**
     * @return true if the panel can edit the given object
     */
    boolean isRelevantFor(Object obj);

    String getHelpTopic();

    void dispose();
}
