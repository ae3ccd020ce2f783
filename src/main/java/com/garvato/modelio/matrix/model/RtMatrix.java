package com.garvato.modelio.matrix.model;

import com.garvato.modelio.api.modelio.matrix.model.IMatrixContentAccessor;
import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.InvalidContentDefinitionException;
import com.garvato.modelio.api.modelio.matrix.model.InvalidQueryDefinitionException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.modelio.core.ui.swt.images.ElementImageService;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * A Matrix definition including the lines and columns queries.
 */
public class RtMatrix {
    /**
     * A null cache means the list is not computed yet. An empty list is a cached result too, and
     * stays until invalidate() is called.
     */
    private List<Object> cachedCols;
    private List<Object> cachedDepth;
    private List<Object> cachedLines;
    private IQuery colsQuery;

    // the object to update
    private IMatrixContentAccessor contentAccess;
    private IQuery depthQuery;
    private IQuery linesQuery;

    // the definition info (name, description, queries, ...)
    private MatrixDefinition matrixDef;

    /**
     * Contructor
     * 
     * @param def the matrix definition which holds name, description, current selections, ...
     * @param colsQuery the columns query
     * @param linesQuery the lines query
     * @param depthQuery the depth query
     * @param contentAccess the object to update
     * @throws InvalidContentDefinitionException on invalid content definition.
     * @throws InvalidQueryDefinitionException on invalid query definition.
     */
    RtMatrix(MatrixDefinition def, IQuery colsQuery, IQuery linesQuery, IQuery depthQuery, IMatrixContentAccessor contentAccess)
            throws InvalidContentDefinitionException, InvalidQueryDefinitionException {
        this.matrixDef = def;
        this.colsQuery = colsQuery;
        this.linesQuery = linesQuery;
        this.depthQuery = depthQuery;
        this.contentAccess = contentAccess;

        // a missing lines or columns query defaults to the other one
        if (this.colsQuery == null) {
            // From here on, the columns and lines queries are either both null or both non-null.
            // When one was missing, both fields hold the same query object.
            this.colsQuery = this.linesQuery;
        } else if (this.linesQuery == null) {
            this.linesQuery = this.colsQuery;

        }
    }

    /**
     * @return the columns content. Either the cached columns or fetch the columns query.
     */
    public List<Object> getColumns() {
        // already computed ?
        if (this.cachedCols == null) {
            // columns not computed, either null or empty ?
            if ((this.colsQuery == null) && (this.linesQuery != null)) {
                // default value
                this.cachedCols = getLines();
            } else {
                // compute
                this.cachedCols = new ArrayList<>();
                if (this.colsQuery != null) {
                    // compute columns
                    Iterable<?> content = this.colsQuery.execute().getContent();
                    // The results are copied once, so later calls reuse this list instead of
                    // iterating the query content again.
                    for (Object o : content) {
                        cachedCols.add(o);
                    }
                }
            }
        }
        // a copy is returned
        return new ArrayList<>(cachedCols);
    }

    /**
     * @return the {@link IMatrixContentAccessor}
     */
    public IMatrixContentAccessor getContentAccessor() {
        return this.contentAccess;
    }

    /**
     * @return the {@link MatrixDefinition} (i.e. name, description, etc.)
     */
    public MatrixDefinition getDefinition() {
        return this.matrixDef;
    }

    /**
     * @return the depth content
     */
    public List<Object> getDepth() {
        // already computed ?
        if (this.cachedDepth == null) {
            // depth not computed, either null or empty ?
            if (this.depthQuery == null) {
                // default value
                this.cachedDepth = Collections.emptyList();
            } else {
                // compute
                this.cachedDepth = new ArrayList<>();
                if (this.depthQuery != null) {
                    // compute depth
                    Iterable<?> content = this.depthQuery.execute().getContent();
                    for (Object o : content) {
                        cachedDepth.add(o);
                    }
                }
            }
        }

        // a copy is returned
        return new ArrayList<>(cachedDepth);
    }

    /**
     * @return the matrix icon, if relevant
     */
    public Image getIcon() {
        return ElementImageService.getIcon(this.matrixDef);
    }

    /**
     * @return the lines content. Either the cached lines or fetch the lines query.
     */
    public List<Object> getLines() {
        // already computed ?
        if (this.cachedLines == null) {
            // lines not computed, either null or empty ?
            if ((this.linesQuery == null) && (this.colsQuery != null)) {
                // default value
                this.cachedLines = getColumns();
            } else {
                // compute
                this.cachedLines = new ArrayList<>();

                if (this.linesQuery != null) {
                    // The query runs only when the cache is empty. When the lines and columns
                    // queries are the same object, getLines() and getColumns() each execute it and
                    // keep separate lists.
                    Iterable<?> content = this.linesQuery.execute().getContent();
                    if (content.iterator().hasNext()) {
                        for (Object o : content) {
                            cachedLines.add(o);
                        }
                    }
                }
            }
        }
        // a copy is returned
        return new ArrayList<>(cachedLines);
    }

    /**
     * Invalidates cache.
     */
    public void invalidate() {
        // Clearing all three caches makes the next call to each getter re-execute its query. The
        // queries, definition and accessor are kept.
        this.cachedCols = null;
        this.cachedLines = null;
        this.cachedDepth = null;
    }

    /**
     * This is null when no depth query was given. getDepth() then returns an empty list and
     * executes nothing.
     */
    public IQuery getDepthQuery() {
        return this.depthQuery;
    }

    /**
     * This is the value after the constructor's defaulting, so it may be the lines query. It is
     * null only if both queries were given as null.
     */
    public IQuery getColsQuery() {
        return this.colsQuery;
    }

    /**
     * This may be the columns query when no lines query was given.
     */
    public IQuery getLinesQuery() {
        return this.linesQuery;
    }

    /**
     * Returns the description note or <code>null</code> if no matrix definition is available.
     * @return Description.
     */
    public String getDescription() {
        return matrixDef != null ? matrixDef.getNoteContent("ModelerModule", "description") : null;
    }
}
