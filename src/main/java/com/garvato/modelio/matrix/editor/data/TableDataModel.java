package com.garvato.modelio.matrix.editor.data;

import com.garvato.modelio.matrix.editor.DefaultLabelProvider;
import com.garvato.modelio.matrix.model.ExternProcessorFactory;
import com.garvato.modelio.matrix.model.RtMatrix;
import com.garvato.modelio.matrix.plugin.Matrix;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.eclipse.nebula.widgets.nattable.data.IRowDataProvider;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.platform.mda.infra.service.IModuleService;

/**
 * The data of the matrix table: the rows and columns of a runtime matrix at the current depth, and
 * the cell values its content accessor computes.
 * <p>
 * The lines of the matrix are the rows of the table, the columns its columns, unless lines and
 * columns are switched.
 */
public class TableDataModel {
    private final RtMatrix matrix;

    private boolean switchLineAndColumns;

    private Object currentDepthObject;

    private List<Object> rows;

    private List<Object> columns;

    private ILabelProvider rowHeaderLabelProvider;

    private ILabelProvider columnHeaderLabelProvider;

    private ILabelProvider depthHeaderLabelProvider;

    /**
     * @param matrix the runtime matrix
     * @param switchLineAndColumns whether the matrix lines are shown as columns
     * @param currentDepthObject the depth value the cells are computed for, may be null
     * @param moduleService the module service, to instantiate the header label providers named in
     * the matrix "Matrix" property table
     */
    public TableDataModel(RtMatrix matrix, boolean switchLineAndColumns, Object currentDepthObject, IModuleService moduleService) {
        this.matrix = matrix;
        this.switchLineAndColumns = switchLineAndColumns;
        this.currentDepthObject = currentDepthObject;
        this.rowHeaderLabelProvider = createLabelProvider(moduleService, "rowHeaderLabelProvider");
        this.columnHeaderLabelProvider = createLabelProvider(moduleService, "colHeaderLabelProvider");
        this.depthHeaderLabelProvider = createLabelProvider(moduleService, "depthHeaderLabelProvider");
        applySort();
    }

    private ILabelProvider createLabelProvider(IModuleService moduleService, String key) {
        PropertyTable table = this.matrix.getDefinition().getProperties("Matrix");
        String className = table != null ? table.getProperty(key) : null;
        if (className != null && !className.isEmpty()) {
            try {
                return ExternProcessorFactory.instanciate(moduleService, className, ILabelProvider.class);
            } catch (RuntimeException | InvocationTargetException | ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                Matrix.LOG.error(e);
            }
        }
        return new DefaultLabelProvider(Object.class);
    }

    /**
     * Reads the rows and columns again from the matrix queries, in their order.
     */
    public void applySort() {
        this.matrix.invalidate();
        if (this.switchLineAndColumns) {
            this.rows = this.matrix.getColumns();
            this.columns = this.matrix.getLines();
        } else {
            this.rows = this.matrix.getLines();
            this.columns = this.matrix.getColumns();
        }
    }

    public RtMatrix getMatrix() {
        return this.matrix;
    }

    public List<Object> getRows() {
        return this.rows;
    }

    public List<Object> getColumns() {
        return this.columns;
    }

    public Object getObjectAtRow(int row) {
        return row >= 0 && row < this.rows.size() ? this.rows.get(row) : null;
    }

    public Object getObjectAtCol(int col) {
        return col >= 0 && col < this.columns.size() ? this.columns.get(col) : null;
    }

    /**
     * @return the index of the object in the rows, -1 if it is not a row.
     */
    public Integer getRowIndex(Object rowObject) {
        return this.rows.indexOf(rowObject);
    }

    public Object getCurrentDepthObject() {
        return this.currentDepthObject;
    }

    public void setCurrentDepthObject(Object currentDepthObject) {
        this.currentDepthObject = currentDepthObject;
    }

    public boolean isSwitchLineAndColumns() {
        return this.switchLineAndColumns;
    }

    /**
     * Shows the matrix lines as columns and its columns as rows, or back.
     */
    public void switchLineAndColumns() {
        this.switchLineAndColumns = !this.switchLineAndColumns;
        List<Object> r = this.rows;
        this.rows = this.columns;
        this.columns = r;
    }

    /**
     * Gets the value the content accessor computes for a cell, at the current depth.
     * @param col the table column index
     * @param row the table row index
     * @return the cell value
     */
    public Object getValue(int col, int row) {
        Object colObject = this.columns.get(col);
        Object rowObject = this.rows.get(row);
        if (this.switchLineAndColumns) {
            return this.matrix.getContentAccessor().getVal(rowObject, colObject, this.currentDepthObject);
        }
        return this.matrix.getContentAccessor().getVal(colObject, rowObject, this.currentDepthObject);
    }

    /**
     * Sets the value of a cell through the content accessor, at the current depth.
     */
    public void setValue(int col, int row, Object value) {
        Object colObject = this.columns.get(col);
        Object rowObject = this.rows.get(row);
        if (this.switchLineAndColumns) {
            this.matrix.getContentAccessor().setVal(rowObject, colObject, this.currentDepthObject, value);
        } else {
            this.matrix.getContentAccessor().setVal(colObject, rowObject, this.currentDepthObject, value);
        }
    }

    /**
     * @return the provider of the table body: the cell values.
     */
    public IDataProvider getBodyDataProvider() {
        return new IDataProvider() {
            @Override
            public Object getDataValue(int columnIndex, int rowIndex) {
                return getValue(columnIndex, rowIndex);
            }

            @Override
            public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
                setValue(columnIndex, rowIndex, newValue);
            }

            @Override
            public int getColumnCount() {
                return TableDataModel.this.columns.size();
            }

            @Override
            public int getRowCount() {
                return TableDataModel.this.rows.size();
            }
        };
    }

    /**
     * @return the provider of the row header: one column holding the row objects.
     */
    public IRowDataProvider<Object> getRowHeaderDataProvider() {
        return new IRowDataProvider<Object>() {
            @Override
            public Object getDataValue(int columnIndex, int rowIndex) {
                return getObjectAtRow(rowIndex);
            }

            @Override
            public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
                // row headers are not editable
            }

            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public int getRowCount() {
                return TableDataModel.this.rows.size();
            }

            @Override
            public Object getRowObject(int rowIndex) {
                return getObjectAtRow(rowIndex);
            }

            @Override
            public int indexOfRowObject(Object rowObject) {
                return getRowIndex(rowObject);
            }
        };
    }

    public ILabelProvider getRowHeaderLabelProvider() {
        return this.rowHeaderLabelProvider;
    }

    public void setRowHeaderLabelProvider(ILabelProvider rowHeaderLabelProvider) {
        this.rowHeaderLabelProvider = rowHeaderLabelProvider;
    }

    public ILabelProvider getColumnHeaderLabelProvider() {
        return this.columnHeaderLabelProvider;
    }

    public void setColumnHeaderLabelProvider(ILabelProvider columnHeaderLabelProvider) {
        this.columnHeaderLabelProvider = columnHeaderLabelProvider;
    }

    public ILabelProvider getDepthHeaderLabelProvider() {
        return this.depthHeaderLabelProvider;
    }

    public void setDepthHeaderLabelProvider(ILabelProvider depthHeaderLabelProvider) {
        this.depthHeaderLabelProvider = depthHeaderLabelProvider;
    }

}
