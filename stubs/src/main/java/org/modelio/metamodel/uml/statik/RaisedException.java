/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass RaisedException.
 */
public interface RaisedException extends UmlModelElement {
    Classifier getThrownType();

    void setThrownType(Classifier value);
}
