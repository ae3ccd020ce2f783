/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass PropertyDefinition.
 */
public interface PropertyDefinition extends ModelElement {
    PropertyType getType();
    void setType(PropertyType value);
    String getDefaultValue();
    void setDefaultValue(String value);
    boolean isIsEditable();
    void setIsEditable(boolean value);
    PropertyTableDefinition getOwner();
    void setOwner(PropertyTableDefinition value);
}
