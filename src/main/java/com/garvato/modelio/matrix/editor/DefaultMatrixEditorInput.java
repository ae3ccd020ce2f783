/*
 * Pairs a matrix identifier string with its matrix definition and hands them out as matrix input.
 * Both values are stored exactly as given and never change.
 */
package com.garvato.modelio.matrix.editor;

import com.garvato.modelio.matrix.IMatrixInput;

import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

public class DefaultMatrixEditorInput implements IMatrixInput {
    private final String uuid;
    private final MatrixDefinition matrix;

    public DefaultMatrixEditorInput(String uuid, MatrixDefinition matrix) {
        this.uuid = uuid;
        this.matrix = matrix;
    }

    @Override
    public String getMatrixUUID() {
        return uuid;
    }

    @Override
    public MatrixDefinition getMatrixDefinition() {
        return matrix;
    }

}
