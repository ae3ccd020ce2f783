/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass Instance.
 */
public interface Instance extends UmlModelElement {
    NameSpace getBase();

    void setBase(NameSpace value);

    String getValue();

    void setValue(String value);

    String getMultiplicityMin();

    void setMultiplicityMin(String value);

    String getMultiplicityMax();

    void setMultiplicityMax(String value);

    NameSpace getOwner();

    void setOwner(NameSpace value);

    List<LinkEnd> getOwnedEnd();

    <T extends LinkEnd> List<T> getOwnedEnd(java.lang.Class<T> filterClass);
}
