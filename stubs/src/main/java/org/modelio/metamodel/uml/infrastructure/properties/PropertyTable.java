/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass PropertyTable.
 */
public interface PropertyTable extends Element {
    String getName();
    void setName(String value);
    String getContent();
    void setContent(String value);
    ModelElement getOwner();
    void setOwner(ModelElement value);
}
