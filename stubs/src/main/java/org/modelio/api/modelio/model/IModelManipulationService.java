package org.modelio.api.modelio.model;

import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.IModelManipulationService} (not in this repo): only what the parts call.
 */
public interface IModelManipulationService {
    /**
     * Copies the elements, with what they own, into the new owner.
     * @return the copies, in the order of the elements.
     */
    List<MObject> copyTo(List<? extends MObject> elements, MObject owner);
}
