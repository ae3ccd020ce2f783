/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass Package.
 */
public interface Package extends NameSpace {
    ModelElement getRepresented();
}
