package com.garvato.modelio.diagram.editor;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Stands in for the program's diagram editor (a renderer, not in this repository): the handle the
 * diagram service gives on a diagram. Nothing is drawn; the diagram's node keeps the properties set
 * on it, and an element shown in the diagram gets a node that holds the element and its place.
 */
public class DiagramHandle implements IDiagramHandle {

    private final IAbstractDiagram diagram;

    private final Node diagramNode;

    public DiagramHandle(IAbstractDiagram diagram) {
        this.diagram = diagram;
        this.diagramNode = new Node(diagram, new Rectangle());
    }

    @Override
    public IAbstractDiagram getDiagram() {
        return this.diagram;
    }

    @Override
    public IDiagramDG getDiagramNode() {
        return this.diagramNode;
    }

    @Override
    public List<IDiagramGraphic> unmask(IElement element, int x, int y) {
        return Collections.<IDiagramGraphic> singletonList(new Node(element, new Rectangle(x, y, 0, 0)));
    }

    @Override
    public void save() {
        // nothing is drawn, so there is nothing to keep beside the model
    }

    @Override
    public void close() {
        // no editor holds the diagram
    }

    /**
     * A graphic of the diagram: the diagram itself or an element shown in it, at its place.
     */
    private static class Node implements IDiagramDG, IDiagramNode {
        private final IElement element;

        private Rectangle bounds;

        private final Map<String, String> properties = new HashMap<String, String>();

        Node(IElement element, Rectangle bounds) {
            this.element = element;
            this.bounds = bounds;
        }

        @Override
        public IElement getElement() {
            return this.element;
        }

        @Override
        public void mask() {
            // nothing is drawn
        }

        @Override
        public String getProperty(String name) {
            return this.properties.get(name);
        }

        @Override
        public void setProperty(String name, String value) {
            this.properties.put(name, value);
        }

        @Override
        public void fitToContent() {
            // nothing is drawn, so the node has no content to fit
        }

        @Override
        public void setBounds(Rectangle bounds) {
            this.bounds = bounds;
        }
    }
}
