/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass PropertyEnumerationLitteral.
 */
public interface PropertyEnumerationLitteral extends ModelElement {
    EnumeratedPropertyType getOwner();

    void setOwner(EnumeratedPropertyType value);
}
