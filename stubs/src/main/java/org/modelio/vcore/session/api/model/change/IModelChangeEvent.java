/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.model.change;

import java.util.List;
import java.util.Set;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The changes of one committed transaction.
 */
public interface IModelChangeEvent {
    Set<MObject> getCreationEvents();

    List<IElementDeletedEvent> getDeleteEvents();

    /**
     * @return the deleted objects whose owner was not deleted too.
     */
    Set<MObject> getRootDeletionEvents();

    List<IElementMovedEvent> getMoveEvents();

    Set<MObject> getUpdateEvents();

    ChangeCause getCause();
}
