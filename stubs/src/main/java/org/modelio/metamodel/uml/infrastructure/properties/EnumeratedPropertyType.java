/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

import java.util.List;

/**
 * Metaclass EnumeratedPropertyType.
 */
public interface EnumeratedPropertyType extends PropertyType {
    List<PropertyEnumerationLitteral> getLitteral();
}
