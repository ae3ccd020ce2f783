/*
 * Turns a matrix identifier into matrix input by finding the matrix definition in the model. When
 * no definition is found it returns null.
 */
package com.garvato.modelio.matrix.editor;

import com.garvato.modelio.matrix.IMatrixInput;
import com.garvato.modelio.matrix.MatrixInputProviderFunction;

import org.modelio.metamodel.mmextensions.standard.services.IMModelServices;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MRef;

public class DefaultMatrixInputProvider implements MatrixInputProviderFunction.IMatrixInputProvider {

    @Override
    public IMatrixInput compute(String matrixUID, IMModelServices modelManager) {
        // The lookup reference is built from the metaclass name and the identifier. The cast
        // assumes that any element found is a matrix definition.
        final MatrixDefinition matrix = (MatrixDefinition) modelManager
                .findByRef(new MRef("Infrastructure.MatrixDefinition", matrixUID));

        return matrix != null ? new DefaultMatrixEditorInput(matrixUID, matrix) : null;
    }

}
