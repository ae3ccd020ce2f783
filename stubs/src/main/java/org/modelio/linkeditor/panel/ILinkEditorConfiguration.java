// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.panel;

/**
 * What the link editor shows: how deep on each side, the layout orientation and the links followed.
 */
public interface ILinkEditorConfiguration {
    /**
     * Layout orientation of the graph.
     */
    enum Orientation {
        Auto,
        Horizontal,
        Vertical
    }

    /**
     * @return the depth of incoming links shown (left side).
     */
    int getLeftDepth();

    /**
     * @return the depth of outgoing links shown (right side).
     */
    int getRightDepth();

    Orientation getLayoutOrientation();

    ILinkEditorFilter getLinkFilter();
}
