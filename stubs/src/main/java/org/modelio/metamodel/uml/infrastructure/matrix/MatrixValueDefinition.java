/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.matrix): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.matrix;

import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;

/**
 * Metaclass MatrixValueDefinition.
 */
public interface MatrixValueDefinition extends Element {
    ExternProcessor getProcessor();

    void setProcessor(ExternProcessor value);

    PropertyTable getParameters();

    void setParameters(PropertyTable value);

    MatrixDefinition getMatrix();
}
