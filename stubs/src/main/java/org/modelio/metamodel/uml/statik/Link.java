/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass Link.
 */
public interface Link extends UmlModelElement {
    List<LinkEnd> getLinkEnd();
}
