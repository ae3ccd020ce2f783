/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;

/**
 * Metaclass UmlModelElement.
 */
public interface UmlModelElement extends ModelElement {
    List<InformationFlow> getSentInfo();

    List<Constraint> getConstraintDefinition();
}
