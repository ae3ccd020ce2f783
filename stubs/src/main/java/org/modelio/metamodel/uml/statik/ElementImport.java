/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass ElementImport.
 */
public interface ElementImport extends UmlModelElement {
    NameSpace getImportedElement();

    void setImportedElement(NameSpace value);

    void setImportingNameSpace(NameSpace value);
}
