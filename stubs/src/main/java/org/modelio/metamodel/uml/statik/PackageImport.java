/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass PackageImport.
 */
public interface PackageImport extends UmlModelElement {
    Package getImportedPackage();

    void setImportedPackage(Package value);

    void setImportingNameSpace(NameSpace value);
}
