/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass LinkEnd.
 */
public interface LinkEnd extends UmlModelElement {
    Instance getOwner();

    void setOwner(Instance value);

    Link getLink();

    boolean isNavigable();

    void setNavigable(boolean value);

    Instance getTarget();

    void setTarget(Instance value);

    void setOpposite(LinkEnd value);
}
