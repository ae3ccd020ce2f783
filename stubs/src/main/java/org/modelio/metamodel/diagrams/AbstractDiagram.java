/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.diagrams): only the members that the parts call.
 */
package org.modelio.metamodel.diagrams;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass AbstractDiagram.
 */
public interface AbstractDiagram extends ModelElement {
    ModelElement getOrigin();

    void setOrigin(ModelElement value);
}
