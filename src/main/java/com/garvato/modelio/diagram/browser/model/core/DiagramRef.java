package com.garvato.modelio.diagram.browser.model.core;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;

/**
 * Tree entry for a diagram referenced by a diagram set. Two references are equal when they join the
 * same set to the same diagram, so the viewer keeps one entry per reference across refreshes.
 */
public class DiagramRef {
    private final IDiagramSet referenceOwner;

    private final IAbstractDiagram referencedDiagram;

    /**
     * @param referenceOwner the diagram set holding the reference
     * @param referencedDiagram the referenced diagram
     */
    public DiagramRef(IDiagramSet referenceOwner, IAbstractDiagram referencedDiagram) {
        this.referenceOwner = referenceOwner;
        this.referencedDiagram = referencedDiagram;
    }

    /**
     * @return the diagram set holding the reference
     */
    public IDiagramSet getReferenceOwner() {
        return this.referenceOwner;
    }

    /**
     * @return the referenced diagram
     */
    public IAbstractDiagram getReferencedDiagram() {
        return this.referencedDiagram;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DiagramRef)) {
            return false;
        }
        DiagramRef other = (DiagramRef) obj;
        return this.referenceOwner.equals(other.referenceOwner) && this.referencedDiagram.equals(other.referencedDiagram);
    }

    @Override
    public int hashCode() {
        return 31 * this.referenceOwner.hashCode() + this.referencedDiagram.hashCode();
    }
}
