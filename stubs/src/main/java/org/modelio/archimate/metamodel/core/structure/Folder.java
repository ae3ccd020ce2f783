/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.core.structure;

import java.util.List;
import org.modelio.archimate.metamodel.core.Element;

/**
 * An ArchiMate folder: owned by a model or by another folder, it holds elements.
 */
public interface Folder extends Element {
    /**
     * @return the owned elements (composition)
     */
    List<Element> getContent();

    /**
     * @return the owning model, null when owned by a folder
     */
    Model getOwner();

    void setOwner(Model value);

    /**
     * @return the owning folder, null when owned by a model
     */
    Folder getOwnerFolder();
}
