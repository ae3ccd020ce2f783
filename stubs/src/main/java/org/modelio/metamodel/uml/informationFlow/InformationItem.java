/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.informationFlow): only the members that the parts call.
 */
package org.modelio.metamodel.uml.informationFlow;

import java.util.List;
import org.modelio.metamodel.uml.statik.Classifier;

/**
 * Metaclass InformationItem.
 */
public interface InformationItem extends Classifier {
    List<Classifier> getRepresented();
}
