/*
 * Opens a matrix definition as a handle. MatrixFactory builds the runtime matrix, and if its
 * queries or content accessor cannot be instantiated, the error is logged and a dummy matrix with
 * no queries is used instead, with each cell showing the error message. The handle wraps each line
 * element in a MatrixLine, and closing the handle clears the matrix caches.
 */
package com.garvato.modelio.matrix.model;

import com.garvato.modelio.api.modelio.matrix.model.InvalidContentDefinitionException;
import com.garvato.modelio.api.modelio.matrix.model.InvalidQueryDefinitionException;
import com.garvato.modelio.matrix.api.IMatrixHandle;
import com.garvato.modelio.matrix.api.IMatrixService;
import com.garvato.modelio.matrix.plugin.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.platform.mda.infra.service.IModuleService;

/**
 * The matrix service of the plug-in: opens the runtime matrix of a definition.
 */
public class MatrixService implements IMatrixService {
    private final IModuleService moduleService;

    public MatrixService(IModuleService moduleService) {
        this.moduleService = moduleService;
    }

    @Override
    public IMatrixHandle getMatrixHandle(MatrixDefinition matrix) {
        RtMatrix rtMatrix;
        try {
            rtMatrix = new MatrixFactory(this.moduleService).createMatrix(matrix);
        } catch (InvalidContentDefinitionException | InvalidQueryDefinitionException e) {
            Matrix.LOG.error(e);
            // The dummy matrix has null lines and columns queries, so getLines() on its handle
            // yields an empty list.
            rtMatrix = new MatrixFactory(this.moduleService).createDummyMatrix(matrix, e.getMessage());
        }
        return new MatrixHandle(rtMatrix);
    }

    private static class MatrixHandle implements IMatrixHandle {
        private final RtMatrix matrix;

        MatrixHandle(RtMatrix matrix) {
            this.matrix = matrix;
        }

        @Override
        public List<?> getLines() {
            List<MatrixLine> lines = new ArrayList<>();
            // Each call reads the matrix lines, which RtMatrix caches until close() or another
            // invalidate(), and builds new MatrixLine wrappers.
            for (Object o : this.matrix.getLines()) {
                lines.add(new MatrixLine(o));
            }
            return lines;
        }

        @Override
        public void close() {
            // Only the caches are cleared; the matrix stays usable, and a later getLines() runs
            // the lines query again.
            this.matrix.invalidate();
        }
    }

    /**
     * A line of an opened matrix.
     */
    public static class MatrixLine {
        private final Object element;

        MatrixLine(Object element) {
            this.element = element;
        }

        /**
         * @return the element the line shows
         */
        public Object getElement() {
            return this.element;
        }
    }
}
