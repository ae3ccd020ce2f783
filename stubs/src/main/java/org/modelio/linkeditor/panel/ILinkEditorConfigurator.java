// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.panel;

import java.beans.PropertyChangeListener;

/**
 * The current, changeable configuration of a link editor. Listeners are told of every change, with the
 * configurator as event source.
 */
public interface ILinkEditorConfigurator extends ILinkEditorConfiguration {
    /**
     * Takes all the values of a configuration.
     */
    void apply(ILinkEditorConfiguration conf);

    void setLeftDepth(int depth);

    void setRightDepth(int depth);

    void setLinkFilter(ILinkEditorFilter filter);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
