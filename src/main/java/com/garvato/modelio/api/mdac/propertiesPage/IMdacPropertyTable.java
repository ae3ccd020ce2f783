package com.garvato.modelio.api.mdac.propertiesPage;

/**
 * The table a module property page fills, one property a row, in the order added.
 */
public interface IMdacPropertyTable {
    /**
     * Adds an editable text property.
     */
    void addProperty(String name, String value);

    /**
     * Adds an editable boolean property.
     */
    void addProperty(String name, boolean value);

    /**
     * Adds an editable property whose value is chosen among the given values.
     */
    void addProperty(String name, String value, String[] values);

    /**
     * Adds a read-only property.
     */
    void addConsultProperty(String name, String value);
}
