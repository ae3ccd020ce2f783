package com.garvato.modelio.api.modelio.matrix.model.contentaccessor;

import com.garvato.modelio.api.modelio.matrix.model.IMatrixContentAccessor;
import com.garvato.modelio.api.modelio.matrix.model.IMatrixStyle;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;

/**
 * Base class for value accessors.
 * <p>
 * This is a convenient class so that subclass can only implement the method they i.e: those that won't return nor
 * accept null or false parameters.
 */
public class AbstractMatrixContentAccessor implements IMatrixContentAccessor {

    /**
     * Set once by the constructor and returned unchanged by getDefinition. A null definition is
     * stored as is.
     */
    private MatrixValueDefinition matrixContentDef;

    /**
     * Constructs the content accessor.
     * 
     * @param def
     *            the value definition.
     */
    public AbstractMatrixContentAccessor(final MatrixValueDefinition def) {
        this.matrixContentDef = def;

    }

    @Override
    public Object getVal(final Object col, final Object row, final Object depth) {
        // Every cell defaults to null. Subclasses that provide values override this together with
        // getType.
        return null;
    }

    @Override
    public void setVal(final Object col, final Object row, final Object depth, final Object value) {
        // Do nothing
    }

    @Override
    public boolean isEditable(final Object col, final Object row, final Object depth) {
        // Cells are read-only by default. A subclass returning true here must also override
        // setVal, which otherwise discards the value.
        return false;
    }

    @Override
    public Class<?> getType(final Object col, final Object row, final Object depth) {
        return String.class;
    }

    @Override
    public List<String> getPossibleValues(final Object col, final Object row, final Object depth) {
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    @Override
    public void updateStyle(final Object col, final Object row, final Object depth, final IMatrixStyle style) {
        // Do nothing

    }

    @Override
    public final MatrixValueDefinition getDefinition() {
        return this.matrixContentDef;
    }
}
