package org.modelio.api.module.propertiesPage;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.propertiesPage.IModulePropertyTable} (not in this repo): only what the parts call.
 * The table of a module's property page: one row a property, in the order they are added.
 */
public interface IModulePropertyTable {
    void addProperty(String name, String value);

    void addProperty(String name, boolean value);

    /**
     * A property whose value is chosen among the given ones.
     */
    void addProperty(String name, String value, String[] choices);
}
