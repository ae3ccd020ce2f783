/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;

/**
 * Metaclass ModelElement.
 */
public interface ModelElement extends Element {
    void setName(String value);
    List<Stereotype> getExtension();
    List<TaggedValue> getTag();
    List<Note> getDescriptor();
    List<Constraint> getConstraintDefinition();
    List<Dependency> getDependsOnDependency();
    List<Dependency> getImpactedDependency();
    List<PropertyTable> getProperties();
}
