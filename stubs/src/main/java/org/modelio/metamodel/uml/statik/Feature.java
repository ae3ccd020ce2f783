/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass Feature.
 */
public interface Feature extends UmlModelElement {
    VisibilityMode getVisibility();

    void setVisibility(VisibilityMode value);

    boolean isIsClass();

    boolean isIsAbstract();

    void setIsAbstract(boolean value);
}
