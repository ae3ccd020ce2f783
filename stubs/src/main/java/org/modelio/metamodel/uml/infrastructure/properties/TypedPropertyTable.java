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
}
