/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass InterfaceRealization.
 */
public interface InterfaceRealization extends UmlModelElement {
    Interface getImplemented();

    void setImplemented(Interface value);

    void setImplementer(NameSpace value);
}
