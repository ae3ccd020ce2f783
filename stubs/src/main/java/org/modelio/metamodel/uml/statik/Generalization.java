/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass Generalization.
 */
public interface Generalization extends UmlModelElement {
    NameSpace getSuperType();

    void setSuperType(NameSpace value);

    NameSpace getSubType();

    void setSubType(NameSpace value);
}
