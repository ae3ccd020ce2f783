// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.panel;

/**
 * A fixed link editor configuration.
 */
public class LinkEditorConfiguration implements ILinkEditorConfiguration {
    private final int leftDepth;

    private final int rightDepth;

    private final Orientation orientation;

    private final ILinkEditorFilter linkFilter;

    public LinkEditorConfiguration(int leftDepth, int rightDepth, Orientation orientation, ILinkEditorFilter linkFilter) {
        this.leftDepth = leftDepth;
        this.rightDepth = rightDepth;
        this.orientation = orientation;
        this.linkFilter = linkFilter;
    }

    @Override
    public int getLeftDepth() {
        return this.leftDepth;
    }

    @Override
    public int getRightDepth() {
        return this.rightDepth;
    }

    @Override
    public Orientation getLayoutOrientation() {
        return this.orientation;
    }

    @Override
    public ILinkEditorFilter getLinkFilter() {
        return this.linkFilter;
    }
}
