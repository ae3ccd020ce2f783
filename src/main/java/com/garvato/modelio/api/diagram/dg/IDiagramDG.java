package com.garvato.modelio.api.diagram.dg;

import com.garvato.modelio.api.diagram.IDiagramGraphic;

/**
 * The graphic of the diagram itself; its properties are the diagram style properties.
 */
public interface IDiagramDG extends IDiagramGraphic {
}
