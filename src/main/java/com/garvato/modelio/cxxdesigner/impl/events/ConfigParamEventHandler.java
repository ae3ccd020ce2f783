/*
 * Resets the C++ engine when one of the configuration parameters "AutoReloadACT", "UsedVariant" or
 * "GuessingStrategyParameter" is updated. Creation and deletion of parameters are ignored.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;

class ConfigParamEventHandler implements IEventHandler {

    private IConfigParam theConfigParam;

    ConfigParamEventHandler (IConfigParam theConfigParam) {
        super();
        this.theConfigParam = theConfigParam;
    }

    public boolean handleCreate(IModelingSession arg0,
            IMdac arg1) {
        return false;
    }

    public boolean handleDelete(IModelingSession arg0,
            IMdac arg1) {
        return false;
    }

    public boolean handleUpdate(IModelingSession arg0,
            IMdac arg1) {
        String paramName = theConfigParam.getName();
        if (   paramName.equals("AutoReloadACT") ||
               paramName.equals("UsedVariant") ||
               paramName.equals("GuessingStrategyParameter"))
            CxxEngine.getInstance().reset();
        // Returns false even after a reset, since the model itself is not changed.
        return false;
    }

}
