/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

import org.modelio.metamodel.mem.Extensions;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass PropertyDefinition.
 */
public interface PropertyDefinition extends ModelElement {
    PropertyType getType();

    void setType(PropertyType value);

    String getDefaultValue();

    void setDefaultValue(String value);

    PropertyTableDefinition getOwner();

    void setOwner(PropertyTableDefinition value);

    /**
     * @return the value read as its property type says: Integer, Double, Boolean, a model element (by identifier) or the string.
     */
    default Object convertToObject(String value, ModelElement context) {
        return Extensions.convertToObject(getType() != null ? getType().getBaseType() : null, value, context);
    }

    default String convertToString(Object value) {
        return Extensions.convertToString(value);
    }
}
