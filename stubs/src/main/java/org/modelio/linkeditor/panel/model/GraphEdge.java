// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.panel.model;

import org.eclipse.draw2d.graph.Edge;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * An edge of the link graph, from the source of a link to its target; its data is the link element.
 */
public class GraphEdge extends Edge {
    private final GraphNode source;

    private final GraphNode target;

    public GraphEdge(GraphNode source, GraphNode target, MObject link) {
        this.source = source;
        this.target = target;
        this.data = link;
    }

    public GraphNode getSource() {
        return this.source;
    }

    public GraphNode getTarget() {
        return this.target;
    }

    @Override
    public String toString() {
        MObject link = (MObject) this.data;
        return this.source + " --" + (link == null ? "" : link.getMClass().getName()) + "--> " + this.target;
    }
}
