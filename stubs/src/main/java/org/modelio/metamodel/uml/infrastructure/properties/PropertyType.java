/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass PropertyType.
 */
public interface PropertyType extends ModelElement {
    PropertyBaseType getBaseType();

    void setBaseType(PropertyBaseType value);
}
