/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

/**
 * Metaclass TypedPropertyTable.
 */
public interface TypedPropertyTable extends PropertyTable {
    PropertyTableDefinition getType();

    void setType(PropertyTableDefinition value);

    default String getProperty(PropertyDefinition property) {
        return getProperty(property.getName());
    }

    default void setProperty(PropertyDefinition property, String value) {
        setProperty(property.getName(), value);
    }

    default Object getPropertyObject(PropertyDefinition property) {
        return property.convertToObject(getProperty(property), getOwner());
    }

    default void setPropertyObject(PropertyDefinition property, Object value) {
        setProperty(property, property.convertToString(value));
    }
}
