/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.analyst): only the members that the parts call.
 */
package org.modelio.metamodel.analyst;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass AnalystContainer.
 */
public interface AnalystContainer extends ModelElement {
    AnalystPropertyTable getAnalystProperties();

    void setAnalystProperties(AnalystPropertyTable value);
}
