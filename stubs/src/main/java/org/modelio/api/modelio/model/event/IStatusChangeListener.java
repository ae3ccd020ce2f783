package org.modelio.api.modelio.model.event;

import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.event.IStatusChangeListener} (not in this repo): only what the parts call.
 * Told when the status (modifiable, read-only...) of elements changes; elements kept in memory
 * never change status.
 */
public interface IStatusChangeListener {
    void statusChanged(List<MObject> elements);
}
