/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.matrix): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.matrix;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass MatrixDefinition.
 */
public interface MatrixDefinition extends ModelElement {
    QueryDefinition getLinesDefinition();

    void setLinesDefinition(QueryDefinition value);

    QueryDefinition getColumnsDefinition();

    void setColumnsDefinition(QueryDefinition value);

    QueryDefinition getDepthDefinition();

    void setDepthDefinition(QueryDefinition value);

    MatrixValueDefinition getValuesDefinition();

    void setValuesDefinition(MatrixValueDefinition value);

    ModelElement getOwner();

    void setOwner(ModelElement value);
}
