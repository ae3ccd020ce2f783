package org.modelio.api.impl;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host's diagram editor (a renderer, not here), as the handle it gives a diagram tool:
 * it keeps the elements shown and counts the saves; nothing is drawn.
 */
public class MemDiagramHandle implements IDiagramHandle {
    /** The elements shown, in order. */
    public final List<MObject> shown = new ArrayList<>();

    /** How often the diagram was saved. */
    public int saved;

    @Override
    public AbstractDiagram getDiagram() {
        return null;
    }

    @Override
    public List<IDiagramGraphic> unmask(MObject element, int x, int y) {
        this.shown.add(element);
        IDiagramGraphic g = () -> element;
        return List.of(g);
    }

    @Override
    public void save() {
        this.saved++;
    }

    @Override
    public void close() {
        // nothing to release
    }
}
