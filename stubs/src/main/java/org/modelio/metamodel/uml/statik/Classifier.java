/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import java.util.List;

/**
 * Metaclass Classifier.
 */
public interface Classifier extends NameSpace {
    List<Attribute> getOwnedAttribute();

    List<Operation> getOwnedOperation();

    List<AssociationEnd> getOwnedEnd();
}
