package com.garvato.modelio.api.diagram;

/**
 * A node graphic of a diagram. Its bounds (draw2d Rectangle) come in with the draw2d library.
 */
public interface IDiagramNode extends IDiagramGraphic {
    void fitToContent();
}
