package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;

/**
 * Signals have no C++ stereotype of their own: they become C++/CLI events (Cxx.CLI.Event) only
 * through the property page. Creating, updating or deleting one needs no action.
 */
class SignalEventHandler implements IEventHandler{

    private ISignal theSignal;

    SignalEventHandler  (ISignal theSignal) {
        super();
        this.theSignal = theSignal;
    }

    public boolean  handleCreate(IModelingSession session, IMdac arg1) {
        return false;
    }

    public boolean handleDelete(IModelingSession arg0, IMdac arg1) {
        return false;
    }

    public boolean handleUpdate(IModelingSession arg0, IMdac arg1) {
        return false;
    }
}
