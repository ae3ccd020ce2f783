/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;

/**
 * Metaclass Profile.
 */
public interface Profile extends ModelTree {
    List<Stereotype> getDefinedStereotype();
    List<MetaclassReference> getOwnedReference();
}
