package org.modelio.api.modelio.diagram.tools;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.tools.DefaultBoxTool} (not in this repo): only what the parts call.
 * Base class of a tool that puts a box in a diagram: it is accepted on a graphic whose element lies
 * in its target scopes.
 */
public abstract class DefaultBoxTool extends ModuleTool {
    public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        return inScopes(getTargetScopes(), elementOf(diagramHandle, targetNode));
    }

    /**
     * Creates the box's element in the parent's, and shows it in the rectangle.
     */
    public abstract void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic parent, Rectangle rect);
}
