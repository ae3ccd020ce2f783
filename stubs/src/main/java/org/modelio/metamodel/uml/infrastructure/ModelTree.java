/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;

/**
 * Metaclass ModelTree.
 */
public interface ModelTree extends ModelElement {
    ModelTree getOwner();

    void setOwner(ModelTree value);

    List<ModelTree> getOwnedElement();

    <T extends ModelTree> List<T> getOwnedElement(java.lang.Class<T> filterClass);
}
