package com.garvato.modelio.api.modelio.matrix.model;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;

/**
 * This interface describes services to deliver matrix contents to UI.
 */
public interface IMatrixContentAccessor {

    /**
     * Gets the acceptable content values for a given cell.
     *
     * @param x
     *            cell X axis value.
     * @param y
     *            cell Y axis value.
     * @param z
     *            cell Z axis value.
     * @return the list of acceptable content values.
     */
    List<String> getPossibleValues(Object x, Object y, Object z);

    /**
     * Gets the type of the content of a given cell.
     *
     * @param x
     *            cell X axis value.
     * @param y
     *            cell Y axis value.
     * @param z
     *            cell Z axis value.
     * @return the type of the content or null if no content.
     */
    Class<?> getType(Object x, Object y, Object z);

    /**
     * Check if a cell is editable.
     * <p>
     * An editable cell can get new content by user interaction.
     *
     * @param x
     *            cell X axis value.
     * @param y
     *            cell Y axis value.
     * @param z
     *            cell Z axis value.
     * @return true if the cell is editable.
     */
    boolean isEditable(Object x, Object y, Object z);

    /**
     * Gets the content of a given cell.
     *
     * @param x
     *            cell X axis value.
     * @param y
     *            cell Y axis value.
     * @param z
     *            cell Z axis value.
     * @return the content of the cell.
     */
    Object getVal(Object x, Object y, Object z);

    /**
     * Sets the content of a given cell.
     *
     * @param x
     *            cell X axis value.
     * @param y
     *            cell Y axis value.
     * @param z
     *            cell Z axis value.
     * @param value
     *            the new content of the cell.
     */
    void setVal(Object x, Object y, Object z, Object value);

    /**
     * Updates a style from the content of a cell.
     * @param x
     *            cell X axis value.
     * @param y
     *            cell Y axis value.
     * @param z
     *            cell Z axis value.
     * @param style the style to update
     */
    void updateStyle(Object x, Object y, Object z, IMatrixStyle style);

    /**
     * Gets the matrix description.
     * <p>
     * If the matrix does not have an appropriate definition, this method can
     * return a 'virtual' one that will be modified in place and edited by the
     * user.
     *
     * @return the matrix description, never null.
     */
    MatrixValueDefinition getDefinition();
    
    /**
     * Tells whether lines and columns of the matrix may be swapped.
     * @return {@code true} if line/column switch is supported, {@code false} by default
     */
    default boolean isLineColumnSwitchSupported() {
    	// Being a default method, existing implementations compile unchanged and report no
    	// support, so the matrix layout stays fixed. An implementation that can swap lines and
    	// columns must override this to return true.
    	return false;
    }

}
