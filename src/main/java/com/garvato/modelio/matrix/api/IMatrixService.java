package com.garvato.modelio.matrix.api;

import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * Service of the matrix plug-in, looked up through the host services: opens the computed
 * content of a matrix.
 */
public interface IMatrixService {

    /**
     * @param matrix the matrix definition
     * @return a handle on the matrix's computed lines, to be closed after use
     */
    IMatrixHandle getMatrixHandle(MatrixDefinition matrix);
}
