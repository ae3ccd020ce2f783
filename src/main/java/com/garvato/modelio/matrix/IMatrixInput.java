package com.garvato.modelio.matrix;

import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * The input of a matrix editor: the matrix UUID and its definition.
 */
public interface IMatrixInput {
    String getMatrixUUID();

    MatrixDefinition getMatrixDefinition();
}
