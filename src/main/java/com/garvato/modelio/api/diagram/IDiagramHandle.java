package com.garvato.modelio.api.diagram;

import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.List;

/**
 * Handle on an opened diagram, to show and arrange elements in it.
 */
public interface IDiagramHandle {
    IAbstractDiagram getDiagram();

    /**
     * @return the graphic of the diagram itself
     */
    IDiagramDG getDiagramNode();

    /**
     * Shows an element in the diagram at the given place.
     * @return the graphics created for it
     */
    List<IDiagramGraphic> unmask(IElement element, int x, int y);

    void save();

    void close();
}
