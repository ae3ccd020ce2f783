package com.garvato.modelio.api.diagram.tools;

/**
 * A diagram palette tool that creates an element by drawing a box.
 * <p>
 * Its acceptElement(IDiagramHandle, IDiagramGraphic) and actionPerformed(IDiagramHandle,
 * IDiagramGraphic, Rectangle) take the draw2d Rectangle, so they come in with the draw2d library.
 */
public interface IBoxCommand extends IDiagramCommand {
}
