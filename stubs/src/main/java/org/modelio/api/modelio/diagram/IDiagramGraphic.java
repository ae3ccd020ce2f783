package org.modelio.api.modelio.diagram;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.IDiagramGraphic} (not in this repo): only what the parts call.
 * A graphic (node or link) that shows an element in a diagram.
 */
public interface IDiagramGraphic {
    MObject getElement();
}
