package com.garvato.modelio.api.diagram;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A node graphic of a diagram.
 */
public interface IDiagramNode extends IDiagramGraphic {
    void fitToContent();

    void setBounds(Rectangle bounds);
}
