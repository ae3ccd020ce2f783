package com.garvato.modelio.core.ui.ktable;

import com.garvato.modelio.core.ui.ktable.types.IPropertyType;

/**
 * Content of a property table: rows of properties, each cell with its value and value type.
 */
public interface IPropertyModel {
    int getRowsNumber();

    int getColumnNumber();

    Object getValueAt(int row, int col);

    IPropertyType getTypeAt(int row, int col);

    void setValueAt(int row, int col, Object value);

    boolean isEditable(int row, int col);
}
