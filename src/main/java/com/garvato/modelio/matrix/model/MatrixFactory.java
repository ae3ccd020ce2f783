package com.garvato.modelio.matrix.model;

import com.garvato.modelio.api.modelio.matrix.model.IMatrixContentAccessor;
import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.InvalidContentDefinitionException;
import com.garvato.modelio.api.modelio.matrix.model.InvalidQueryDefinitionException;
import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;
import com.garvato.modelio.api.modelio.matrix.model.queries.EmptyQuery;

import java.lang.reflect.InvocationTargetException;

import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.platform.mda.infra.service.IModuleService;

/**
 * Builds the runtime matrix of a matrix definition: its queries and content accessor are instantiated
 * from the class names of their extern processors.
 */
public class MatrixFactory {
    private final IModuleService moduleService;

    public MatrixFactory(IModuleService moduleService) {
        this.moduleService = moduleService;
    }

    /**
     * @param def the matrix definition
     * @return the runtime matrix
     * @throws InvalidContentDefinitionException if the content accessor cannot be instantiated
     * @throws InvalidQueryDefinitionException if a query cannot be instantiated
     */
    public RtMatrix createMatrix(MatrixDefinition def) throws InvalidContentDefinitionException, InvalidQueryDefinitionException {
        IQuery cols = createQuery(def.getColumnsDefinition());
        IQuery lines = createQuery(def.getLinesDefinition());
        IQuery depth = createQuery(def.getDepthDefinition());
        IMatrixContentAccessor content = createContentAccessor(def.getValuesDefinition());
        return new RtMatrix(def, cols, lines, depth, content);
    }

    /**
     * Builds a matrix showing no element, for a definition that could not be loaded.
     * @param def the matrix definition
     * @param msg the error message, shown in the cells
     * @return a matrix with empty queries
     */
    public RtMatrix createDummyMatrix(MatrixDefinition def, final String msg) {
        try {
            return new RtMatrix(def, null, null, null, new AbstractMatrixContentAccessor(def.getValuesDefinition()) {
                @Override
                public Object getVal(Object col, Object row, Object depth) {
                    return msg;
                }
            });
        } catch (InvalidContentDefinitionException | InvalidQueryDefinitionException e) {
            // not thrown without queries
            throw new IllegalStateException(e);
        }
    }

    private IQuery createQuery(QueryDefinition qdef) throws InvalidQueryDefinitionException {
        if (qdef == null) {
            return null;
        }
        ExternProcessor proc = qdef.getProcessor();
        if (proc == null || proc.getClassName() == null || proc.getClassName().isEmpty()) {
            return new EmptyQuery(qdef);
        }
        try {
            return ExternProcessorFactory.instanciate(this.moduleService, proc.getClassName(), IQuery.class, qdef);
        } catch (InvocationTargetException e) {
            throw new InvalidQueryDefinitionException(qdef, e.getCause());
        } catch (RuntimeException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new InvalidQueryDefinitionException(qdef, e);
        }
    }

    private IMatrixContentAccessor createContentAccessor(MatrixValueDefinition vdef) throws InvalidContentDefinitionException {
        if (vdef == null) {
            return new AbstractMatrixContentAccessor(null);
        }
        ExternProcessor proc = vdef.getProcessor();
        if (proc == null || proc.getClassName() == null || proc.getClassName().isEmpty()) {
            return new AbstractMatrixContentAccessor(vdef);
        }
        try {
            return ExternProcessorFactory.instanciate(this.moduleService, proc.getClassName(), IMatrixContentAccessor.class, vdef);
        } catch (InvocationTargetException e) {
            throw new InvalidContentDefinitionException(vdef, e.getCause());
        } catch (RuntimeException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new InvalidContentDefinitionException(vdef, e);
        }
    }

}
