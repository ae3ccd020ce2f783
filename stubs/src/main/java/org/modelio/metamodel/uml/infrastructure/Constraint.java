/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;

/**
 * Metaclass Constraint.
 */
public interface Constraint extends UmlModelElement {
    String getBody();

    void setBody(String value);

    List<UmlModelElement> getConstrainedElement();
}
