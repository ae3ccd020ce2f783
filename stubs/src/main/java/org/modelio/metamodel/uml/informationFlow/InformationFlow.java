/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.informationFlow): only the members that the parts call.
 */
package org.modelio.metamodel.uml.informationFlow;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Metaclass InformationFlow.
 */
public interface InformationFlow extends UmlModelElement {
    List<Classifier> getConveyed();

    List<UmlModelElement> getInformationSource();

    List<UmlModelElement> getInformationTarget();

    NameSpace getOwner();

    void setOwner(NameSpace value);
}
