package org.modelio.api.modelio.model.event;

import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's model change event (not in this repo): what one committed
 * transaction created, updated and deleted.
 */
public interface IModelChangeEvent {
    List<MObject> getCreationEvents();

    List<MObject> getUpdateEvents();

    List<MObject> getDeleteEvents();
}
