package org.modelio.api.modelio.diagram;

import java.util.List;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.IDiagramHandle} (not in this repo): only what the parts call.
 * An open diagram, as a tool changes it.
 */
public interface IDiagramHandle {
    AbstractDiagram getDiagram();

    /**
     * Shows the element in the diagram at (x, y).
     * @return the graphics made for it.
     */
    List<IDiagramGraphic> unmask(MObject element, int x, int y);

    /**
     * Keeps the changes of the diagram's graphics.
     */
    void save();

    /**
     * Releases the handle.
     */
    void close();
}
