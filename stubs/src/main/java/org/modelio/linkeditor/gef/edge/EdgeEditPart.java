// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.gef.edge;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.graph.Edge;

/**
 * Draws an edge of the link graph; its look comes from the decorator, which the view may replace.
 */
public class EdgeEditPart {
    /**
     * Decorates the edge figures.
     */
    public interface IEdgeDecorator {
        void decorateLabel(Edge edge, Label fig);

        void decorateLine(Edge edge, PolylineConnection fig);
    }

    public static IEdgeDecorator colorizer;
}
