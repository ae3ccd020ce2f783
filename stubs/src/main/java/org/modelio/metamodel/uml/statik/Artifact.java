/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import java.util.List;

/**
 * Metaclass Artifact.
 */
public interface Artifact extends Classifier {
    String getFileName();

    void setFileName(String value);

    List<Manifestation> getUtilized();
}
