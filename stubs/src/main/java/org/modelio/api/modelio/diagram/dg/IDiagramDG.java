package org.modelio.api.modelio.diagram.dg;

import org.modelio.api.modelio.diagram.IDiagramGraphic;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.dg.IDiagramDG} (not in this repo): only what the parts call.
 * The graphic of the diagram itself (its background).
 */
public interface IDiagramDG extends IDiagramGraphic {
    // nothing more
}
