// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.gef.node;

import org.eclipse.draw2d.Figure;
import org.modelio.linkeditor.gef.node.label.LabelumFigure;
import org.modelio.linkeditor.panel.model.GraphNode;

/**
 * Draws a node of the link graph; its colours come from the colorizer, which the view may replace.
 */
public class NodeEditPart {
    /**
     * Colours the node figures.
     */
    public interface INodeColorizer {
        void colorize(GraphNode model, Figure rect, LabelumFigure label, boolean focus);
    }

    public static INodeColorizer colorizer;
}
