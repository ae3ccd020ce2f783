/*
 * Contract for reacting to the creation, update and deletion of one model element; each method
 * returns a flag that handlers set after changing the model.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;

public interface IEventHandler {
    boolean handleCreate(IModelingSession session, IMdac arg1);
    boolean handleUpdate(IModelingSession session, IMdac arg1);
    boolean handleDelete(IModelingSession session, IMdac arg1);
}
