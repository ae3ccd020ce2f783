/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass Manifestation.
 */
public interface Manifestation extends UmlModelElement {
    UmlModelElement getUtilizedElement();

    void setUtilizedElement(UmlModelElement value);

    Artifact getOwner();

    void setOwner(Artifact value);
}
