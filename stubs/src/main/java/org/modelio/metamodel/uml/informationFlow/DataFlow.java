/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.informationFlow): only the members that the parts call.
 */
package org.modelio.metamodel.uml.informationFlow;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Metaclass DataFlow.
 */
public interface DataFlow extends UmlModelElement {
    NameSpace getOwner();

    void setOwner(NameSpace value);
}
