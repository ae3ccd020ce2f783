/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Metaclass PropertyTableDefinition.
 */
public interface PropertyTableDefinition extends ModelElement {
    List<PropertyDefinition> getOwned();

    Stereotype getOwnerStereotype();
}
