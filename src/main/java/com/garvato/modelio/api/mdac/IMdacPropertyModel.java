package com.garvato.modelio.api.mdac;

/**
 * Content of the module property view: a table whose row 0 is the header and whose column 0
 * holds the property names.
 */
public interface IMdacPropertyModel {
    int getRowsNumber();

    int getColumnNumber();

    Object getValueAt(int row, int col);

    /**
     * @return the type of the value: String, Boolean, String[] (choice), an enumeration or a model
     *         element interface
     */
    Class<?> getTypeAt(int row, int col);

    /**
     * @return the choices of a String[] cell
     */
    String[] getItemsAt(int row, int col);

    boolean isEditable(int row, int col);

    void setValueAt(int row, int col, Object value);
}
