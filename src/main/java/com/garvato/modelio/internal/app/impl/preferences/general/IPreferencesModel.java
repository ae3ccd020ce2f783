package com.garvato.modelio.internal.app.impl.preferences.general;

import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.IOptionType;

/**
 * Interface defining model for general preferences 
 */
public interface IPreferencesModel {

    /**
     * Get column number
     * 
     * @return value
     */
    int getColumnNumber();

    /**
     * Get rows number
     * 
     * @return value
     */
    int getRowsNumber();
    
    /**
     * Get Value at given row and column
     * 
     * @param row row
     * @param col column
     * 
     * @return Object value
     */
    Object getValueAt(int row, int col);

    /**
     * set value at given row and column
     * 
     * @param row row
     * @param col column
     * @param value value
     */
    void setValueAt(int row, int col, Object value);

    /**
     * Get type at given row and column
     * 
     * @param row : row 
     * @param col : column
     * 
     * @return {@link IOptionType} value
     */
    IOptionType getTypeAt(int row, int col);
    
    /**
     * Is the cell at given position editable
     * 
     * @param row row
     * @param col column
     * 
     * @return boolean value
     */
    boolean isEditable(int row, int col);
    
    /**
     * Get description key
     * 
     * @param row row
     * @return description
     */
    String getDescriptionKey(int row);
}
