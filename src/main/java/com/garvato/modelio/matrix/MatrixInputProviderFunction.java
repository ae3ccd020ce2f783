package com.garvato.modelio.matrix;

import org.modelio.metamodel.mmextensions.standard.services.IMModelServices;

/**
 * Computes the input of a matrix editor from the matrix UUID the input part was opened with.
 */
public class MatrixInputProviderFunction {

    /**
     * Resolves a matrix UUID to an editor input.
     */
    public interface IMatrixInputProvider {
        /**
         * @param matrixUID the matrix UUID
         * @param modelManager the model services
         * @return the input, null when the model has no such matrix
         */
        IMatrixInput compute(String matrixUID, IMModelServices modelManager);
    }
}
