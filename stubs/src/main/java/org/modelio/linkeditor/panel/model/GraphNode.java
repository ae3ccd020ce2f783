// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.panel.model;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A node of the link graph: an element, at a depth from the central element (negative on the incoming
 * side, positive on the outgoing side, 0 for the central element).
 */
public class GraphNode {
    private final MObject data;

    private final int depth;

    public GraphNode(MObject data, int depth) {
        this.data = data;
        this.depth = depth;
    }

    public MObject getData() {
        return this.data;
    }

    public int getDepth() {
        return this.depth;
    }

    public boolean isCentral() {
        return this.depth == 0;
    }

    @Override
    public String toString() {
        return this.data == null ? "?" : this.data.getMClass().getName() + " " + this.data.getName();
    }
}
